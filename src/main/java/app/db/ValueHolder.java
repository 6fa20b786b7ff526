/*
 * Argument holder that keeps its value in public fields.
 */
package app.db;

public class ValueHolder extends com.j256.ormlite.stmt.BaseArgumentHolder {

    public boolean valueSet = false;
    public Object value = null;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isValueSet() {
        return valueSet;
    }

    @Override
    public void setValue(Object value) {
        // Set even when value is null, so an explicit null is distinguishable from no value.
        this.valueSet = true;
        this.value = value;
    }
}
