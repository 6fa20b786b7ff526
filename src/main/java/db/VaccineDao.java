package db;

import app.db2.PermissionDialogStrings;

import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;

/**
 * Reads and stores a baby's vaccination records in the offline cache database; forwards to the
 * vaccine store {@link PermissionDialogStrings}.
 */
public final class VaccineDao {

    private static final VaccineDao INSTANCE = new VaccineDao();

    private VaccineDao() {
    }

    public static VaccineDao getInstance() {
        return INSTANCE;
    }

    /** The stored record of vaccine {@code vaccineId} for the baby, or null. */
    public VaccinesItemBean getVaccine(int vaccineId, long babyId) {
        return PermissionDialogStrings.getInstance().getVaccine(vaccineId, babyId);
    }

    /** Creates or updates the record. */
    public void saveVaccine(VaccinesItemBean bean) {
        PermissionDialogStrings.getInstance().save(bean);
    }
}
