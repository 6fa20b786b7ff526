package app.db;

import com.j256.ormlite.stmt.ColumnArg;

/** A column compared against another column in an ORMLite where clause. */
public class NamedValue extends ColumnArg {
    public final String name;
    /**
     * Always null, because this final field is set at its declaration.
     */
    public final String defaultName = null;


    public NamedValue(String n) {
        super(n);
        this.name = n;
    }

    public String getName() {
        return this.name;
    }

    public String getDefaultName() {
        return this.defaultName;
    }
}
