/*
 * Holds a fixed schedule of 19 vaccination groups covering 29 doses, kept as parallel arrays
 * indexed by group, plus the list of dose entries for display. The two lookup methods use 1-based
 * group numbers and undo each other: getVaccineIdsByIndex turns a group number into its server
 * IDs, and getItemIndexByVaccinesId turns any of those IDs back into its group number.
 * getVaccinesList builds the dose entries once into the static list inherited from VaccinesHelper,
 * and returns that same list until VaccinesHelper.recycled() drops it.
 */
package com.seltanex.soltefen.VaccinesNotify;

import java.util.ArrayList;

public class VaccinesChineseHelper extends VaccinesHelper {
	
	/**
	 * Doses per group. Each value equals the length of the matching row of vaccinesIdToServer, and
	 * the values add up to 29, the number of entries getVaccinesList builds.
	 */
	public static int[] vaccinesCount = {2, 1, 1, 2, 2, 1, 2, 1, 1, 1, 3, 1, 2, 1, 3, 1, 1, 1, 2};
	/**
	 * Running total of vaccinesCount: 2, then 2+1=3, then 3+1=4, and so on up to 29. Subtracting
	 * vaccinesCount from an entry gives the number of doses in the earlier groups, e.g. 17 - 3 =
	 * 14 for the eleventh group.
	 */
	public static int[] vaccinesIndex = {2, 3, 4, 6, 8, 9, 11, 12, 13, 14, 17, 18, 20, 21, 24, 25, 26, 27, 29};
	/**
	 * One ascending value per group, from 0 to 216, in the same order as vaccinesCount.
	 */
	public static int[] vaccinesAge = {0, 1, 2, 3, 4, 5, 6, 8, 9, 12, 18, 24, 36, 48, 72, 108, 144, 168, 216};
	/**
	 * Server IDs for each group, one row per group in the order of vaccinesCount, with one ID per
	 * dose. Every ID appears in exactly one row, which lets getItemIndexByVaccinesId map an ID
	 * back to a single group.
	 */
	public static int[][] vaccinesIdToServer = new int[][] {
		{10, 20},
		{11},
		{30},
		{31, 40},
		{32, 41},
		{42},
		{12, 60},
		{70},
		{61},
		{80},
		{90, 43, 100},
		{81},
		{91, 110},
		{33},
		{50, 101, 82},
		{111},
		{13},
		{51},
		{52, 71}
	};
	
	/**
	 * 传进来一个vaccinesIndex数组的下标index，返回疫苗的ID，根据服务器标准
	 */
	public static int[] getVaccineIdsByIndex(int position) {
		// Group numbers are 1-based, so position 1 reads row 0. Position 0 and negative positions
		// also fall back to row 0, giving {10, 20}.
		if(position < 1)
			return vaccinesIdToServer[0];
		
		// There is no upper bound check: positions 1 to 19 are valid, and 20 or more throws
		// ArrayIndexOutOfBoundsException.
		return vaccinesIdToServer[position-1];
	}
	
	/**
	 * Each case list matches one row of vaccinesIdToServer, and the result is that row's 1-based
	 * group number. For example, ID 43 sits in the eleventh row {90, 43, 100}, so it returns 11,
	 * and getVaccineIdsByIndex(11) gives that row back. These cases must change together with the
	 * table.
	 */
	public static int getItemIndexByVaccinesId(int vaccineId) {
		switch (vaccineId) {
		case 10:
		case 20:
			return 1;
		case 11:
			return 2;
		case 30:
			return 3;
		case 31:
		case 40:
			return 4;
		case 32:
		case 41:
			return 5;
		case 42:
			return 6;
		case 12:
		case 60:
			return 7;
		case 70:
			return 8;
		case 61:
			return 9;
		case 80:
			return 10;
		case 43:
		case 90:
		case 100:
			return 11;
		case 81:
			return 12;
		case 91:
		case 110:
			return 13;
		case 33:
			return 14;
		case 50:
		case 101:
		case 82:
			return 15;
		case 111:
			return 16;
		case 13:
			return 17;
		case 51:
			return 18;
		case 52:
		case 71:
			return 19;
		// Unknown IDs give 0. If that 0 is passed on to getVaccineIdsByIndex without a check, it
		// resolves to the first group's IDs.
		default:
			return 0;
		}
	}
	
	/**
	 * Builds the list only when the shared field is null, which is true on the first call and
	 * after each recycled(). Every caller gets the same object, so a change made through one
	 * reference is seen by all.
	 */
	public static ArrayList<VaccinesBean> getVaccinesList() {
		if(vaccinesList == null) {
			vaccinesList = new ArrayList<>();
			VaccinesBean item;
			
			item = new VaccinesBean();
			// Titles carry <b> markup, which VaccinesInfoItem.setContent renders through
			// Html.fromHtml. The info strings are set there as plain text.
			item.title = "<b>\u4e59\u809d\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u4e59\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u5361\u4ecb\u82d7</b> (\u4e00\u6b21)";
			item.info = "\u9884\u9632\u7ed3\u6838\u75c5";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u809d\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u4e59\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u810a\u7070\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u810a\u9ad3\u7070\u8d28\u708e(\u5c0f\u513f\u9ebb\u75f9)";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u810a\u7070\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u810a\u9ad3\u7070\u8d28\u708e(\u5c0f\u513f\u9ebb\u75f9)";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u767e\u65e5\u54b3\u3001\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u810a\u7070\u75ab\u82d7</b> (\u7b2c\u4e09\u6b21)";
			item.info = "\u9884\u9632\u810a\u9ad3\u7070\u8d28\u708e(\u5c0f\u513f\u9ebb\u75f9)";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u767e\u65e5\u54b3\u3001\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7</b> (\u7b2c\u4e09\u6b21)";
			item.info = "\u9884\u9632\u767e\u65e5\u54b3\u3001\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u809d\u75ab\u82d7</b> (\u7b2c\u4e09\u6b21)";
			item.info = "\u9884\u9632\u4e59\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u6d41\u8111\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u8111\u810a\u9ad3\u819c\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u9ebb\u75b9\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u9ebb\u75b9";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u6d41\u8111\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u8111\u810a\u9ad3\u819c\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u8111\u51cf\u6bd2\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u4e59\u578b\u8111\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u7532\u809d\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u7532\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7</b> (\u7b2c\u56db\u6b21)";
			item.info = "\u9884\u9632\u767e\u65e5\u54b3\u3001\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u9ebb\u98ce\u816e\u75ab\u82d7</b> (\u7b2c\u4e00\u6b21)";
			item.info = "\u9884\u9632\u9ebb\u75b9\u3001\u98ce\u75b9\u3001\u816e\u817a\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u8111\u51cf\u6bd2\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u4e59\u578b\u8111\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u7532\u809d\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "(\u4e0e\u524d\u5242\u95f4\u96946-12\u4e2a\u6708) \u9884\u9632\u7532\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>A+C\u6d41\u8111\u75ab\u82d7</b> (\u52a0\u5f3a)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u8111\u810a\u9ad3\u819c\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u810a\u7070\u75ab\u82d7</b> (\u7b2c\u56db\u6b21)";
			item.info = "\u9884\u9632\u810a\u9ad3\u7070\u8d28\u708e(\u5c0f\u513f\u9ebb\u75f9)";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7(\u767d\u7834)</b> (\u52a0\u5f3a)";
			item.info = "\u9884\u9632\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u9ebb\u98ce\u816e\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u9ebb\u75b9\u3001\u98ce\u75b9\u3001\u816e\u817a\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u8111\u51cf\u6bd2\u75ab\u82d7</b> (\u7b2c\u4e09\u6b21)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u4e59\u578b\u8111\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>A+C\u6d41\u8111\u75ab\u82d7</b> (\u52a0\u5f3a)";
			item.info = "\u9884\u9632\u6d41\u884c\u6027\u8111\u810a\u9ad3\u819c\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u4e59\u809d\u75ab\u82d7</b> (\u7b2c\u56db\u6b21)";
			item.info = "\u9884\u9632\u4e59\u578b\u75c5\u6bd2\u6027\u809d\u708e";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7(\u767d\u7834)</b> (\u52a0\u5f3a)";
			item.info = "\u9884\u9632\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			// This entry has the same title and info as the one before it, and other entries in
			// the list repeat too, so entries are told apart by position rather than by text.
			item = new VaccinesBean();
			item.title = "<b>\u65e0\u7ec6\u80de\u767e\u767d\u7834\u75ab\u82d7(\u767d\u7834)</b> (\u52a0\u5f3a)";
			item.info = "\u9884\u9632\u767d\u5589\u3001\u7834\u4f24\u98ce";
			vaccinesList.add(item);
			
			item = new VaccinesBean();
			item.title = "<b>\u9ebb\u75b9\u75ab\u82d7</b> (\u7b2c\u4e8c\u6b21)";
			item.info = "\u9884\u9632\u9ebb\u75b9";
			vaccinesList.add(item);
			
		}
		
		// Because recycled() clears the list before dropping the reference, a list obtained
		// earlier becomes empty once recycled() runs.
		return vaccinesList;
	}


}
