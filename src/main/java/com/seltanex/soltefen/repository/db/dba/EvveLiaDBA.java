/*
 * Reads and writes EvveLiaDTO records per baby through an ORMLite DAO, using one lazily created
 * instance. Most operations get a helper from getOrm(), run their query or write, and close the
 * helper in finally. SQLExceptions are printed and swallowed, so callers get 0, false or an empty
 * list instead of an error. Day matching compares strings made by getFormatDate, which
 * getEvveLiaDto stores in dailyFormatDate and createFormatDate. Any date string passed in must
 * therefore use the same unpadded year-month-day form.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.EvveLiaOrm;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EvveLiaDBA extends BaseDBA<EvveLiaDTO, String, EvveLiaOrm> {
    /**
     * The instance is built when HolderClass is first loaded, on the first call here, and Java
     * class initialization guarantees that happens once.
     */
    public static EvveLiaDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public EvveLiaOrm getOrm() {
        return EvveLiaOrm.getHelper();
    }

    @Override
    public Dao<EvveLiaDTO, String> getDao(EvveLiaOrm helper) throws Exception {
        return helper.getEvveLiaDAO();
    }

    /**
     * Counts matching rows in the database rather than loading them. A failed query and a baby
     * with no records both return 0.
     */
    public long getEvveLiaCount(long baby_id) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            return helper.getEvveLiaDAO().queryBuilder().where().eq("babyId", baby_id).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }

        return 0;
    }

    /**
     * Returns rows newest first by dailyDate. On a failed query the result is an empty list, not
     * null.
     */
    public List<EvveLiaDTO> getList(long baby_id) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            return helper.getEvveLiaDAO().queryBuilder()
                    .orderBy("dailyDate", false)
                    .where()
                    .eq("babyId", baby_id)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }

        return new ArrayList<>();
    }

    /**
     * 获取时光机列表 除去当日创建的
     */
    public List<EvveLiaDTO> getExceptTodayList(long baby_id) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            Dao<EvveLiaDTO, String> dao = helper.getEvveLiaDAO();
            Calendar cal = Calendar.getInstance();
            // Today is taken from the device clock in its default time zone. Rows whose
            // createFormatDate equals that day's string are left out, whatever their dailyDate.
            String formDataStr = getFormatDate(cal);
            return dao.queryBuilder()
                    .orderBy("dailyDate", false)
                    .where()
                    .eq("babyId",baby_id)
                    .and()
                    .ne("createFormatDate", formDataStr)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }

        return new ArrayList<>();
    }


    /**
     * Checks the day of the given timestamp, which need not be the current day. It returns true
     * when the baby has any record whose dailyFormatDate equals that day's string.
     */
    public boolean isTodayUpload(long baby_id,long date) {
        boolean isTodayUpload = false;
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
            String formDataStr = getFormatDate(cal);
            List<EvveLiaDTO> evveLiaDTOS = helper.getEvveLiaDAO().queryBuilder().where().eq("dailyFormatDate", formDataStr)
                    .and()
                    .eq("babyId", baby_id)
                    .query();
            if (null != evveLiaDTOS && evveLiaDTOS.size() > 0) {
                isTodayUpload = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
        return isTodayUpload;
    }

    /**
     * Runs the same check as isTodayUpload but against createFormatDate, which getEvveLiaDto
     * derives from createDate instead of cloudDate.
     */
    public boolean isTodayCreate(long baby_id, long date) {
        boolean isTodayCreate = false;
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
            String formDataStr = getFormatDate(cal);
            List<EvveLiaDTO> evveLiaDTOS = helper.getEvveLiaDAO().queryBuilder().where().eq("createFormatDate", formDataStr).and().eq("babyId", baby_id).query();
            if (null != evveLiaDTOS && evveLiaDTOS.size() > 0) {
                isTodayCreate = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
        return isTodayCreate;
    }


    /**
     * Builds a record without saving it. The type defaults to picture and becomes video only when
     * the path contains ".mp4". The duration is then whole seconds by integer division, so 12500
     * ms gives 12. The two format strings come from cloudDate and createDate, reusing one
     * Calendar.
     */
    public EvveLiaDTO getEvveLiaDto(String client_id,long babyid, String filePath, long mediaDurationInMills, String caption,
                                          String privacy, String homieIds,long cloudDate, long createDate) {
        EvveLiaDTO evveLiaDTO = new EvveLiaDTO();
        evveLiaDTO.momentId = client_id;
        evveLiaDTO.babyId = babyid;
        evveLiaDTO.localResPath = filePath;
        evveLiaDTO.remark = caption;
        evveLiaDTO.privacy = privacy;
        evveLiaDTO.visibleForIds = homieIds;
        evveLiaDTO.dailyDate = cloudDate;
        evveLiaDTO.createDate = createDate;
        evveLiaDTO.type = "picture";
        if(!TextUtils.isEmpty(filePath) && filePath.contains(".mp4")) {
            evveLiaDTO.type = "video";
            evveLiaDTO.duration = mediaDurationInMills /1000;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(cloudDate);
        String formDataStr = getFormatDate(cal);
        evveLiaDTO.dailyFormatDate = formDataStr;
        cal.setTimeInMillis(createDate);
        evveLiaDTO.createFormatDate = getFormatDate(cal);
        return evveLiaDTO;
    }

    public void insert(EvveLiaDTO evveLiaDTO) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            helper.getEvveLiaDAO().createOrUpdate(evveLiaDTO);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
    }
    /**
     * Expects dailyFormatDate in getFormatDate form. Every row of the baby with that string is
     * deleted, not just one.
     */
    public void deleteSameDate(long babyId, String dailyFormatDate) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            List<EvveLiaDTO> evveLiaDTOS =  helper.getEvveLiaDAO().queryBuilder().where().eq("dailyFormatDate", dailyFormatDate).and().eq("babyId", babyId).query();
            if (null != evveLiaDTOS) {
                helper.getEvveLiaDAO().delete(evveLiaDTOS);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Deletes every row whose momentId matches, which may be more than one.
     */
    public void deleteByNMomentId(String momentId) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            List<EvveLiaDTO> evveLiaDTOS =  helper.getEvveLiaDAO().queryBuilder().where().eq("momentId", momentId).query();
            if (null != evveLiaDTOS) {
                helper.getEvveLiaDAO().delete(evveLiaDTOS);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Saves a record while keeping a local file path already stored on the device. If a row exists
     * under client_id, its path is copied in and that row is deleted before saving, so the old row
     * is replaced. Otherwise a row found under the record's own momentId supplies its path when
     * that path is non-empty. Every branch saves with createOrUpdate, which inserts or updates by
     * the DTO's id field.
     */
    public void insert(String client_id,EvveLiaDTO evveLiaDTO) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            EvveLiaDTO localData = getEvveLiaByClientId(helper,client_id);
            if(localData != null) {
                // 保留本地记录的文件路径
                evveLiaDTO.localResPath=localData.localResPath;
                helper.getEvveLiaDAO().delete(localData);
                helper.getEvveLiaDAO().createOrUpdate(evveLiaDTO);
            } else {
                EvveLiaDTO moment = getEvveLiaByClientId(helper,evveLiaDTO.momentId);
                if (null != moment && !TextUtils.isEmpty(moment.localResPath)) {
                    evveLiaDTO.localResPath = moment.localResPath;
                    helper.getEvveLiaDAO().createOrUpdate(evveLiaDTO);
                } else {
                    helper.getEvveLiaDAO().createOrUpdate(evveLiaDTO);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Uses the caller's helper and does not close it, so it can run inside another method's
     * open-close span. Returns the first match, or null when there is none or the query fails.
     */
    public EvveLiaDTO getEvveLiaByClientId(EvveLiaOrm helper, String clientId) {
        try {
            List<EvveLiaDTO> list = helper.getEvveLiaDAO().queryBuilder().where().eq("momentId", clientId).query();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
    /**
     * Uses create rather than createOrUpdate, so these rows are only inserted, never merged with
     * existing ones.
     */
    public void insertTx(List<EvveLiaDTO> evveLiaDTOList) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            helper.getEvveLiaDAO().create(evveLiaDTOList);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
    }

    /**
     * Builds an unpadded key from the calendar's local fields. MONTH is zero-based, hence the +1:
     * a Calendar with MONTH 0 and DAY_OF_MONTH 9 yields the year followed by "-1-9".
     */
    public static String getFormatDate(Calendar cal) {
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Makes the same createOrUpdate call as insert(EvveLiaDTO), so a record not yet stored is
     * created rather than skipped.
     */
    public void update(EvveLiaDTO daily) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            helper.getEvveLiaDAO().createOrUpdate(daily);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
    }

    /**
     * Changes the remark on the first matching row only. With no match, nothing is written.
     */
    public void updateContent(String momentId,String content) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();

            List<EvveLiaDTO> list = helper.getEvveLiaDAO().queryBuilder().where().eq("momentId", momentId).query();
            if(null != list && !list.isEmpty()){
                EvveLiaDTO moment = list.get(0);
                moment.remark = content;
                helper.getEvveLiaDAO().update(moment);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Loads the rows through getList, which opens and closes its own helper, then deletes those
     * rows with a second helper.
     */
    public void deleteAllData(long baby_id) {
        List<EvveLiaDTO> list = getList(baby_id);
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            if(null != list) {
                helper.getEvveLiaDAO().delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
    }


    /**
     * Matches localResPath exactly and returns rows newest dailyDate first. deleteDataByPath
     * relies on it to find the rows for one file.
     */
    public List<EvveLiaDTO> getEvveLiaByPath(String localResPath) {
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            return helper.getEvveLiaDAO().queryBuilder()
                    .orderBy("dailyDate", false)
                    .where()
                    .eq("localResPath", localResPath)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }

        return new ArrayList<EvveLiaDTO>();
    }

    /**
     * Follows the same two-step pattern as deleteAllData, selecting rows by file path instead of
     * by baby.
     */
    public void deleteDataByPath(String localResPath) {
        List<EvveLiaDTO> list = getEvveLiaByPath(localResPath);
        EvveLiaOrm helper = null;
        try {
            helper = getOrm();
            if(null != list) {
                helper.getEvveLiaDAO().delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }

        }
    }

    private static final class HolderClass{
        private static final EvveLiaDBA INSTANCE = new EvveLiaDBA();
    }
}
