/*
 * Maps numeric vaccine ids to twelve numbered groups and builds a cached list of 27 entries, each
 * with a title and a short description. getVaccineGroup turns an id into a 1-based group number,
 * and getVaccineIds uses vaccineIdsByGroup to turn that number back into the group's ids, so the
 * switch and the table must list the same ids. The list is built on the first getVaccineList call
 * and reused until clearCache drops it.
 */
package app.vaccine;

import com.seltanex.soltefen.views.baby.vaccine.VaccinesBean;

import java.util.ArrayList;

public abstract class VaccineSchedule2 extends SharedListCache{
	/** The list built by the first call of the list getter; null until then or after clearCache(). */
	private static ArrayList<VaccinesBean> cachedList;

	/** Drops this schedule's cached list (emptying it for anyone still holding it). */
	public static void clearCache() {
		// The null check lets clearCache run before the list was ever built, or twice in a row,
		// without a NullPointerException.
		if (cachedList != null) {
			cachedList.clear();
			cachedList = null;
		}
	}

	/** 每组包含的疫苗id数量 */
	public static int doseCounts[] = new int[]{1,1,3,3,1,6,4,2,2,1,2,1};
	/**
	 * Each value is the running sum of doseCounts up to that group; for example 5 = 1 + 1 + 3 for
	 * the first three groups, and the final 27 equals the number of entries getVaccineList builds.
	 */
	public static int cumulativeDoseCounts[] = new int[]{1,2,5,8,9,15,19,21,23,24,26,27};
	/**
	 * Row i holds the ids of group i + 1, with doseCounts[i] ids, and each of these ids is a case
	 * in getVaccineGroup that returns i + 1.
	 */
	public static int vaccineIdsByGroup[][] = new int[][]{{1000}, {1001}, {1020, 1030, 1040}, {1021, 1031, 1041}, {1010}, {1002, 1022, 1032, 1042, 1050, 1051}, {1060, 1070, 1080, 1033}, {1090, 1091}, {1023, 1081}, {1092}, {1100, 1071}, {1093}};

	/** 根据疫苗id返回所属组号(从1开始)，未知id返回0 */
	public static int getVaccineGroup(int vaccineId){
		// Cases are grouped by result, not in group order (group 11 comes before group 8); for
		// example 1033 returns 7 and is the last id in row 6 of vaccineIdsByGroup.
		switch(vaccineId){
			case 1000: return 1;
			case 1001: return 2;

			case 1020: return 3;
			case 1030: return 3;
			case 1040: return 3;
			
			case 1021: return 4;
			case 1031: return 4;
			case 1041: return 4;
			
			case 1010: return 5;
			case 1002: return 6;
			
			case 1022: return 6;
			case 1032: return 6;
			case 1042: return 6;
			case 1050: return 6;
			case 1051: return 6;
			
			case 1060: return 7;
			case 1070: return 7;
			case 1033: return 7;
			case 1080: return 7;
			
			case 1071: return 11;
			case 1100: return 11;
			
			case 1090: return 8;
			case 1091: return 8;
			
			case 1092: return 10;
			case 1093: return 12;
			
			case 1023: return 9;
			case 1081: return 9;
		}
		// Any id not listed falls through to 0, which getVaccineIds then treats like group 1.
		return 0;
	}
	/** 返回该组的疫苗id，组号小于1时返回第一组 */
	public static int[] getVaccineIds(int vaccineGroup){
		// Zero or below, such as the 0 returned for an unknown id, yields group 1's ids, while a
		// number above 12 indexes past the table and throws ArrayIndexOutOfBoundsException.
		if(vaccineGroup < 1)
			return vaccineIdsByGroup[0];
		// The caller gets the table row itself, so writing into it changes what later calls
		// return.
		return vaccineIdsByGroup[vaccineGroup-1];
	}

	public static ArrayList getVaccineList(){
		// Building happens only while the field is null, so repeated calls return the same
		// instance until clearCache resets it.
		if(cachedList == null){
			cachedList = new ArrayList<>();

			VaccinesBean bean;

			bean = new VaccinesBean();
			// Titles wrap the vaccine name in <b> tags and add the dose label in parentheses, and
			// the order of the add calls fixes each entry's index.
			bean.title = "<b>B型肝炎疫苗</b> (第一劑)";
			bean.info = "預防B型病毒性肝炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>B型肝炎疫苗</b> (第二劑)";
			bean.info = "預防B型病毒性肝炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第一劑)";
			bean.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第一劑)";
			bean.info = "預防肺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>輪狀病毒疫苗(自費)</b> (第一劑)";
			bean.info = "預防輪狀病毒導致的腸胃炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第二劑)";
			bean.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第二劑)";
			bean.info = "預防肺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>輪狀病毒疫苗(自費)</b> (第二劑)";
			bean.info = "預防輪狀病毒導致的腸胃炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>卡介苗</b> (一劑)";
			bean.info = "預防結核病";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>B型肝炎疫苗</b> (第三劑)";
			bean.info = "預防B型病毒性肝炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第三劑)";
			bean.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第三劑)";
			bean.info = "預防肺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>輪狀病毒疫苗(自費)(三劑型)</b> (第三劑)";
			bean.info = "預防輪狀病毒導致的腸胃炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>流感疫苗(每年十至十二月)</b> (第一劑)";
			bean.info = "預防流感";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>流感疫苗(每年十至十二月)</b> (隔四週第二劑)";
			bean.info = "預防流感";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>水痘</b> (一劑)";
			bean.info = "預防水痘";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>麻疹腮腺炎德國麻疹混合疫苗(MMR)</b> (第一劑)";
			bean.info = "預防痲疹、腮腺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>A型肝炎疫苗(自費)</b> (第一劑)";
			bean.info = "預防A型肝炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>肺炎鏈球菌疫苗(自費)</b> (第四劑)";
			bean.info = "預防肺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第一劑)";
			bean.info = "預防日本腦炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>日本腦炎疫苗(每年三月開始)</b> (隔兩週第二劑)";
			bean.info = "預防日本腦炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>五合一疫苗(DTaP-Hib-IPV)</b> (第四劑)";
			bean.info = "預防百日咳、白喉、破傷風、小兒麻痹及b型嗜血桿菌";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>A型肝炎疫苗(自費)</b> (第二劑)";
			bean.info = "預防A型肝炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第三劑)";
			bean.info = "預防日本腦炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>白喉破傷風非細胞性百日咳及不活化小兒麻痺苗(Tdap-IPV)</b> (一劑)";
			bean.info = "預防白喉破傷風及小兒麻痺";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>麻疹腮腺炎德國麻疹混合疫苗(MMR)</b> (第二劑)";
			bean.info = "預防麻疹腮腺炎";
			cachedList.add(bean);

			bean = new VaccinesBean();
			bean.title = "<b>日本腦炎疫苗(每年三月開始)</b> (第四劑)";
			bean.info = "預防日本腦炎";
			cachedList.add(bean);

		}
		// The declared return type is a raw ArrayList, so callers must cast the elements to
		// VaccinesBean themselves.
		return cachedList;
	}
}
