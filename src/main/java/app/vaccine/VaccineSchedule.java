/*
 * Holds static vaccine schedule tables and a lazily built, shared list of VaccinesBean templates.
 * getDoseType turns a vaccine id into a row number, and getVaccineIdsForMonth goes the other way,
 * from a one-based row to that row's id array. getVaccineTemplates builds its list once and hands
 * the same instance to every caller until clearCache discards it. All state is static, so every
 * user of the class shares the cached list and the arrays.
 */
package app.vaccine;

import com.seltanex.soltefen.views.baby.vaccine.VaccinesBean;

import java.util.ArrayList;

public abstract class VaccineSchedule extends SharedListCache {
	/** The list built by the first call of the list getter; null until then or after clearCache(). */
	private static ArrayList<VaccinesBean> cachedList;

	/** Drops this schedule's cached list (emptying it for anyone still holding it). */
	public static void clearCache() {
		// Calling this repeatedly, or before any list was built, does nothing, because the
		// reference is checked first.
		if (cachedList != null) {
			cachedList.clear();
			// Nulling the field makes the next getVaccineTemplates call build a fresh list rather
			// than return the emptied one.
			cachedList = null;
		}
	}


	/**
	 * 剂次
	 */
	public static int[] doseTypes = new int[] {};
	/**
	 * 剂次位置
	 */
	public static int[] doseOffsets = new int[] {};
	/**
	 * 每次疫苗对应的月龄
	 */
	public static int[] monthAges = new int[] {};
	/**
	 * 每行的疫苗ID列表
	 */
	public static int[][] vaccineIdsByMonth = new int[][]{};

	/**
	 * 根据疫苗ID获得所在行位置
	 */
	public static int getDoseType(int memberShip) {
		// Several ids share a row: 50, 82 and 101 all give 15, and 10 and 20 both give 1, so a row
		// alone cannot recover its id. Any id not listed, including negative ones, falls to the
		// default and yields 0.
		switch (memberShip) {
			case 10:
				return 1;
			case 11:
				return 2;
			case 12:
				return 7;
			case 13:
				return 17;
			case 20:
				return 1;
			case 30:
				return 3;
			case 31:
				return 4;
			case 32:
				return 5;
			case 33:
				return 14;
			case 40:
				return 4;
			case 41:
				return 5;
			case 42:
				return 6;
			case 43:
				return 11;
			case 50:
				return 15;
			case 51:
				return 18;
			case 52:
				return 19;
			case 60:
				return 7;
			case 61:
				return 9;
			case 70:
				return 8;
			case 71:
				return 19;
			case 80:
				return 10;
			case 81:
				return 12;
			case 82:
				return 15;
			case 90:
				return 11;
			case 91:
				return 13;
			case 100:
				return 11;
			case 101:
				return 15;
			case 110:
				return 13;
			case 111:
				return 16;
			default:
				return 0;
		}
	}

	/**
	 * 根据行位置获得疫苗ID列表
	 */
	public static int[] getVaccineIdsForMonth(int month) {
		// Rows are one-based: month 3 reads vaccineIdsByMonth[2], and any value below 1, such as 0
		// or -5, is clamped to the first row.
		if(month < 1) {
			return vaccineIdsByMonth[0];
		}
		return vaccineIdsByMonth[month - 1];
	}

	public static ArrayList<VaccinesBean> getVaccineTemplates() {
		// The list is built only while the field is null, so a second call returns the same
		// instance holding the same bean objects, and a caller that edits it changes what later
		// callers see.
		if (cachedList == null) {
			cachedList = new ArrayList<>();
			// One variable is reused across the blocks, but each block assigns a new VaccinesBean
			// before adding it, so the list ends up with 29 distinct objects.
			VaccinesBean vaccinesBean;

			{
				// Entries are appended in a fixed order and are reached by index, so inserting or
				// removing a block shifts the index of every entry after it.
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}

			{
				vaccinesBean = new VaccinesBean();
				vaccinesBean.title = "";
				vaccinesBean.info = "";
				cachedList.add(vaccinesBean);
			}
		}
		// Returns the shared list itself, not a copy.
		return cachedList;
	}
}
