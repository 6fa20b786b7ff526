/*
 * Holds a nullable Boolean flag, left null by the no-argument constructor.
 */
package app.moment4;

public class FlagBean {

    public Boolean value;

    public FlagBean() {

    }

    public FlagBean(boolean value) {
        this.value = value;
    }
}
