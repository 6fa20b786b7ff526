/*
 * Supplies Taiwan vaccine schedule data: a lazily built list of 27 display entries, each with a
 * dose-labelled title and a short note on what the vaccine prevents, plus twelve groups of server
 * vaccine ids. The three static arrays are parallel by group position. The two lookup methods
 * convert between a 1-based group index and the server ids of that group, in both directions. The
 * entry list is cached in the static vaccinesList field, so it is built only on the first call.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import java.util.ArrayList;

public class VaccinesTaiwanHelper extends VaccinesHelper{

    /**
     * Number of server ids in each group, so entry g equals vaccinesIdToServer[g].length; for
     * example, index 5 holds six ids. The twelve counts add up to 27, the number of entries
     * getVaccinesList builds.
     */
    public static int vaccinesCount[] = new int[]{
            1, 1, 3, 3, 1, 6, 4, 2, 2, 1, 2, 1
    };

    /**
     * Running total of vaccinesCount, giving the 1-based position of each group's last item when
     * the groups are laid end to end. For the third group that is 1+1+3 = 5, and the final value,
     * 27, is the overall total.
     */
    public static int vaccinesIndex[] = new int[]{
            1, 2, 5, 8, 9, 15, 19, 21, 23, 24, 26, 27
    };

    /**
     * Server ids per group, indexed by group index minus one. Each id here maps back through
     * getItemIndexByVaccinesId to its row plus one; for example, 1081 sits in row 8 and maps to 9.
     */
    public static int vaccinesIdToServer[][] = new int[][]{
            {1000}, {1001}, {1020, 1030, 1040}, {1021, 1031, 1041}, {1010}, {1002, 1022, 1032, 1042, 1050, 1051},
            {1060, 1070, 1080, 1033}, {1090, 1091}, {1023, 1081},{1092}, {1100, 1071}, {1093}
    };

    /**
     * Builds the entry list once and returns that same instance on every later call, so any change
     * a caller makes to it is seen by later callers. Entries are appended in schedule order and
     * only title and info are set, so an entry is identified by its position alone.
     */
    public static ArrayList<VaccinesBean> getVaccinesList() {
        // Null means the list has not been built yet; a non-null list, even an empty one, is
        // returned as it is.
        if(vaccinesList == null) {
            vaccinesList = new ArrayList<>();

            VaccinesBean sv1000 = new VaccinesBean();
            // Titles wrap the vaccine name in HTML bold tags and put the dose in parentheses after
            // it, while info holds a one-line note on what the vaccine prevents.
            sv1000.title = "<b>B型肝炎疫苗</b> (第一劑)";
            sv1000.info = "預防B型病毒性肝炎";
            vaccinesList.add(sv1000);

            VaccinesBean sv1001 = new VaccinesBean();
            sv1001.title = "<b>B型肝炎疫苗</b> (第二劑)";
            sv1001.info = "預防B型病毒性肝炎";
            vaccinesList.add(sv1001);

            VaccinesBean sv1020 = new VaccinesBean();
            sv1020.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第一劑)";
            sv1020.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
            vaccinesList.add(sv1020);

            VaccinesBean sv1060 = new VaccinesBean();
            sv1060.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第一劑)";
            sv1060.info = "預防肺炎";
            vaccinesList.add(sv1060);

            VaccinesBean sv1070 = new VaccinesBean();
            sv1070.title = "<b>輪狀病毒疫苗(自費)</b> (第一劑)";
            sv1070.info = "預防輪狀病毒導致的腸胃炎";
            vaccinesList.add(sv1070);

            VaccinesBean sv1021 = new VaccinesBean();
            sv1021.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第二劑)";
            sv1021.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
            vaccinesList.add(sv1021);

            VaccinesBean sv1080 = new VaccinesBean();
            sv1080.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第二劑)";
            sv1080.info = "預防肺炎";
            vaccinesList.add(sv1080);

            VaccinesBean sv1081 = new VaccinesBean();
            sv1081.title = "<b>輪狀病毒疫苗(自費)</b> (第二劑)";
            sv1081.info = "預防輪狀病毒導致的腸胃炎";
            vaccinesList.add(sv1081);

            VaccinesBean sv1090 = new VaccinesBean();
            sv1090.title = "<b>卡介苗</b> (一劑)";
            sv1090.info = "預防結核病";
            vaccinesList.add(sv1090);

            VaccinesBean sv1031 = new VaccinesBean();
            sv1031.title = "<b>B型肝炎疫苗</b> (第三劑)";
            sv1031.info = "預防B型病毒性肝炎";
            vaccinesList.add(sv1031);

            VaccinesBean sv1022 = new VaccinesBean();
            sv1022.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第三劑)";
            sv1022.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
            vaccinesList.add(sv1022);

            VaccinesBean sv1032 = new VaccinesBean();
            sv1032.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第三劑)";
            sv1032.info = "預防肺炎";
            vaccinesList.add(sv1032);

            VaccinesBean sv1100 = new VaccinesBean();
            sv1100.title = "<b>輪狀病毒疫苗(自費)(三劑型)</b> (第三劑)";
            sv1100.info = "預防輪狀病毒導致的腸胃炎";
            vaccinesList.add(sv1100);

            VaccinesBean sv1009  = new VaccinesBean();
            sv1009.title = "<b>流感疫苗(每年十至十二月)</b> (第一劑)";
            sv1009.info = "預防流感";
            vaccinesList.add(sv1009);

            VaccinesBean sv1023 = new VaccinesBean();
            sv1023.title = "<b>流感疫苗(每年十至十二月)</b> (隔四週第二劑)";
            sv1023.info = "預防流感";
            vaccinesList.add(sv1023);

            VaccinesBean sv1093 = new VaccinesBean();
            sv1093.title = "<b>水痘</b> (一劑)";
            sv1093.info = "預防水痘";
            vaccinesList.add(sv1093);

            VaccinesBean sv1050 = new VaccinesBean();
            sv1050.title = "<b>麻疹腮腺炎德國麻疹混合疫苗(MMR)</b> (第一劑)";
            sv1050.info = "預防痲疹、腮腺炎";
            vaccinesList.add(sv1050);

            VaccinesBean sv1091 = new VaccinesBean();
            sv1091.title = "<b>A型肝炎疫苗(自費)</b> (第一劑)";
            sv1091.info = "預防A型肝炎";
            vaccinesList.add(sv1091);

            VaccinesBean sv1033 = new VaccinesBean();
            sv1033.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第四劑)";
            sv1033.info = "預防肺炎";
            vaccinesList.add(sv1033);

            VaccinesBean sv1071 = new VaccinesBean();
            sv1071.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第一劑)";
            sv1071.info = "預防日本腦炎";
            vaccinesList.add(sv1071);

            VaccinesBean sv1072 = new VaccinesBean();
            sv1072.title = "<b>日本腦炎疫苗(每年三月開始)</b> (隔兩週第二劑)";
            sv1072.info = "預防日本腦炎";
            vaccinesList.add(sv1072);

            VaccinesBean sv1042 = new VaccinesBean();
            sv1042.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第四劑)";
            sv1042.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
            vaccinesList.add(sv1042);

            VaccinesBean sv1092 = new VaccinesBean();
            sv1092.title = "<b>A型肝炎疫苗(自費)</b> (第二劑)";
            sv1092.info = "預防A型肝炎";
            vaccinesList.add(sv1092);

            VaccinesBean sv1084 = new VaccinesBean();
            sv1084.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第三劑)";
            sv1084.info = "預防日本腦炎";
            vaccinesList.add(sv1084);

            VaccinesBean sv1010  = new VaccinesBean();
            sv1010.title = "<b>白喉破傷風非細胞性百日咳及不活化小兒麻痺苗(Tdap-IPV)</b> (一劑)";
            sv1010.info = "預防白喉破傷風及小兒麻痺";
            vaccinesList.add(sv1010);

            VaccinesBean sv1051  = new VaccinesBean();
            sv1051.title = "<b>麻疹腮腺炎德國麻疹混合疫苗(MMR)</b> (第二劑)";
            sv1051.info = "預防麻疹腮腺炎";
            vaccinesList.add(sv1051);

            VaccinesBean sv1073 = new VaccinesBean();
            sv1073.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第四劑)";
            sv1073.info = "預防日本腦炎";
            vaccinesList.add(sv1073);
        }
        // After the first build the list holds 27 entries, matching the last value of
        // vaccinesIndex.
        return vaccinesList;
    }

    /**
     * Returns the server id group for a 1-based index; for example, 3 gives {1020, 1030, 1040}. An
     * index below 1 falls back to the first group, including the 0 that getItemIndexByVaccinesId
     * returns for unknown ids. An index above 12 runs past the array and throws
     * ArrayIndexOutOfBoundsException. The stored row itself is returned, so writing into it
     * changes the shared table.
     */
    public static int[] getVaccineIdsByIndex(int itemIndex) {
        return itemIndex<1?vaccinesIdToServer[0]:vaccinesIdToServer[itemIndex-1];
    }

    // Maps a server vaccine id to its 1-based group index; 0 when the id is unknown.
    public static int getItemIndexByVaccinesId(int serverId) {
        // The cases list the same ids as vaccinesIdToServer, row by row, so the result is the row
        // position plus one. For example, 1033 sits in row 6 and returns 7, and
        // getVaccineIdsByIndex(7) gives that row back.
        switch (serverId) {
            case 1000:
                return 1;
            case 1001:
                return 2;
            case 1020:
            case 1030:
            case 1040:
                return 3;
            case 1021:
            case 1031:
            case 1041:
                return 4;
            case 1010:
                return 5;
            case 1002:
            case 1022:
            case 1032:
            case 1042:
            case 1050:
            case 1051:
                return 6;
            case 1060:
            case 1070:
            case 1080:
            case 1033:
                return 7;
            case 1090:
            case 1091:
                return 8;
            case 1023:
            case 1081:
                return 9;
            case 1092:
                return 10;
            case 1100:
            case 1071:
                return 11;
            case 1093:
                return 12;
            // Unknown ids leave the switch and return 0, which getVaccineIdsByIndex treats as
            // group 1.
            default:
                break;
        }
        return 0;
    }
}
