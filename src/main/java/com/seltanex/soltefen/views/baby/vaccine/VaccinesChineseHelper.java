/*
 * Supplies a fixed list of 29 vaccine entries with Chinese titles (vaccine name in bold HTML tags)
 * and descriptions, plus four parallel tables of 19 rows each. The tables give, per row, a count,
 * a running total of those counts, an age value and the group of numeric vaccine ids.
 * getVaccinesList builds the entries once into the list field inherited from VaccinesHelper and
 * returns that same list until recycled() drops it. getVaccineIdsByIndex and
 * getItemIndexByVaccinesId convert between a one-based row number and that row's ids in opposite
 * directions, so the switch must stay in step with vaccinesIdToServer.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import java.util.ArrayList;

/**
 * Extends VaccinesHelper only to share its static vaccinesList, so the parent's recycled() also
 * clears the list built here.
 */
public class VaccinesChineseHelper extends VaccinesHelper {

    /**
     * Holds 19 per-row counts that sum to 29, the number of entries getVaccinesList adds. Each
     * count equals the length of the matching row in vaccinesIdToServer; for example, row 11 holds
     * 3 and {90, 43, 100}.
     */
    public static int[] vaccinesCount = {2, 1,
            1, 2,
            2, 1,
            2, 1,
            1, 1,
            3, 1,
            2, 1,
            3, 1,
            1, 1,
            2};
    /**
     * Holds the running total of vaccinesCount: 2, then 2+1=3, 3+1=4, 4+2=6, and so on up to 29,
     * the list size. Changing a count means recomputing every later entry here.
     */
    public static int[] vaccinesIndex = {2, 3, 4, 6, 8, 9, 11, 12, 13, 14, 17, 18, 20, 21, 24, 25, 26, 27, 29};
    /**
     * Holds one ascending value per row, from 0 to 216, and keeps the same 19-row length as the
     * other tables.
     */
    public static int[] vaccinesAge = {0, 1, 2, 3, 4, 5, 6, 8, 9, 12, 18, 24, 36, 48, 72, 108, 144, 168, 216};
    /**
     * Holds 19 id groups. Position k-1 belongs to one-based row k, and no id appears twice.
     * getItemIndexByVaccinesId must return k for every id in group k-1.
     */
    public static int[][] vaccinesIdToServer = {{10, 20}, {11}, {30}, {31, 40}, {32, 41}, {42} , {12, 60}, {70}
            , {61}, {80}, {90, 43, 100}, {81}, {91, 110}, {33}, {50, 101, 82}, {111}
            , {13}, {51}, {52, 71}};

    /**
     * Builds the entries lazily on the first call and returns the shared instance on later calls,
     * not a copy. Changes a caller makes to the list are seen by every later caller.
     */
    public static ArrayList<VaccinesBean> getVaccinesList() {
        // Null means either the list was never built or recycled() dropped it, and in both cases
        // the whole list is rebuilt from scratch.
        if(vaccinesList == null)
        {
            vaccinesList = new ArrayList<>();

            // The order of add calls is the list order, and its length must stay 29 to match the
            // final value in vaccinesIndex.
            VaccinesBean vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙肝疫苗</b> (第一次)";
            vaccinesBean.info = "预防乙型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>卡介苗</b> (一次)";
            vaccinesBean.info = "预防结核病";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙肝疫苗</b> (第二次)";
            vaccinesBean.info = "预防乙型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>脊灰疫苗</b> (第一次)";
            vaccinesBean.info = "预防脊髓灰质炎(小儿麻痹)";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>脊灰疫苗</b> (第二次)";
            vaccinesBean.info = "预防脊髓灰质炎(小儿麻痹)";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗</b> (第一次)";
            vaccinesBean.info = "预防百日咳、白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>脊灰疫苗</b> (第三次)";
            vaccinesBean.info = "预防脊髓灰质炎(小儿麻痹)";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗</b> (第二次)";
            vaccinesBean.info = "预防百日咳、白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗</b> (第三次)";
            vaccinesBean.info = "预防百日咳、白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙肝疫苗</b> (第三次)";
            vaccinesBean.info = "预防乙型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>流脑疫苗</b> (第一次)";
            vaccinesBean.info = "预防流行性脑脊髓膜炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>麻疹疫苗</b> (第一次)";
            vaccinesBean.info = "预防麻疹";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>流脑疫苗</b> (第二次)";
            vaccinesBean.info = "预防流行性脑脊髓膜炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙脑减毒疫苗</b> (第一次)";
            vaccinesBean.info = "预防流行性乙型脑炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>甲肝疫苗</b> (第一次)";
            vaccinesBean.info = "预防甲型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗</b> (第四次)";
            vaccinesBean.info = "预防百日咳、白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>麻风腮疫苗</b> (第一次)";
            vaccinesBean.info = "预防麻疹、风疹、腮腺炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙脑减毒疫苗</b> (第二次)";
            vaccinesBean.info = "预防流行性乙型脑炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>甲肝疫苗</b> (第二次)";
            vaccinesBean.info = "(与前剂间隔6-12个月) 预防甲型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>A+C流脑疫苗</b> (加强)";
            vaccinesBean.info = "预防流行性脑脊髓膜炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>脊灰疫苗</b> (第四次)";
            vaccinesBean.info = "预防脊髓灰质炎(小儿麻痹)";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗(白破)</b> (加强)";
            vaccinesBean.info = "预防白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>麻风腮疫苗</b> (第二次)";
            vaccinesBean.info = "预防麻疹、风疹、腮腺炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙脑减毒疫苗</b> (第三次)";
            vaccinesBean.info = "预防流行性乙型脑炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>A+C流脑疫苗</b> (加强)";
            vaccinesBean.info = "预防流行性脑脊髓膜炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>乙肝疫苗</b> (第四次)";
            vaccinesBean.info = "预防乙型病毒性肝炎";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗(白破)</b> (加强)";
            vaccinesBean.info = "预防白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>无细胞百白破疫苗(白破)</b> (加强)";
            vaccinesBean.info = "预防白喉、破伤风";
            vaccinesList.add(vaccinesBean);

            vaccinesBean = new VaccinesBean();
            vaccinesBean.title = "<b>麻疹疫苗</b> (第二次)";
            vaccinesBean.info = "预防麻疹";
            vaccinesList.add(vaccinesBean);

        }

        return vaccinesList;
    }

    /**
     * Takes a one-based row number and returns that row's id group. The returned array is the
     * shared table row itself, so writing into it changes vaccinesIdToServer.
     */
    public static int[] getVaccineIdsByIndex(int dayIndex){
        // Zero and negative values are clamped to the first row, so an unknown id mapped to 0 by
        // getItemIndexByVaccinesId still yields {10, 20}. A value above 19 has no guard and throws
        // ArrayIndexOutOfBoundsException.
        if(dayIndex < 1)
        {
            return vaccinesIdToServer[0];
        }
        else
        {
            // Converts to a zero-based index; for example, dayIndex 11 reads position 10, {90, 43,
            // 100}.
            return vaccinesIdToServer[dayIndex - 1];
        }
    }

    /**
     * Inverse of getVaccineIdsByIndex: it returns the one-based row whose group in
     * vaccinesIdToServer contains the id. For example, 43 is in {90, 43, 100} at position 10, so
     * it returns 11. Several ids share a row number.
     */
    public static int getItemIndexByVaccinesId(int vaccineId) {
        switch (vaccineId)
        {
            case 20:
                return 1;
            case 10:
                return 1;
            case 30:
                return 3;
            case 31:
                return 4;
            case 11:
                return 2;
            case 32:
                return 5;
            case 40:
                return 4;
            case 41:
                return 5;
            case 42:
                return 6;
            case 60:
                return 7;
            case 12:
                return 7;
            case 70:
                return 8;
            case 61:
                return 9;
            case 71:
                return 19;
            case 80:
                return 10;
            case 90:
                return 11;
            case 100:
                return 11;
            case 43:
                return 11;
            case 81:
                return 12;
            case 110:
                return 13;
            case 91:
                return 13;
            case 33:
                return 14;
            case 101:
                return 15;
            case 82:
                return 15;
            case 50:
                return 15;
            case 111:
                return 16;
            case 13:
                return 17;
            case 51:
                return 18;
            case 52:
                return 19;
        }

        // Any id not listed falls through to 0, which is not a valid row number.
        return 0;
    }
}
