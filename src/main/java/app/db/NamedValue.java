package app.db;

public class NamedValue {
    public final String name;
    /**
     * Always null, because this final field is set at its declaration.
     */
    public final String defaultName = null;


    public NamedValue(String n) {
        this.name = n;
    }

    public String getName() {
        return this.name;
    }

    public String getDefaultName() {
        return this.defaultName;
    }
}
