/*
 * Records shop banners in an ORMLite table keyed by string id, through a lazily built single
 * instance. isReadThisShopBanner is true exactly when a row with that id exists. Saving a banner
 * therefore marks it, and deleting it by id or clearing the table removes the mark. Every failure
 * is printed and swallowed.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.ShopBanner;

import java.sql.SQLException;

public class ShopBannerDBA {
	public Dao<ShopBanner, String> shopBannerDao;
	
	private static ShopBannerDBA instance;
	public static synchronized ShopBannerDBA getInstance() {
		if(instance == null)
			instance = new ShopBannerDBA(SolteFenApplication.getInstance());
		return instance;
	}

	private ShopBannerDBA(Context ctx) {
		try {
			shopBannerDao = OfflineDataCacheHelperOrm.getInstance(ctx).getShopBannerDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setDAO(Dao<ShopBanner, String> dao) {
		shopBannerDao = dao;
	}
	
	public synchronized void addShopBanner(ShopBanner banner) {
		try {
			// A null banner, or one with persistence set to true, is skipped and never recorded.
			if(banner != null && !banner.persistence) {
				shopBannerDao.createOrUpdate(banner);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void deleteShopBannerByID(String id) {
		try {
			shopBannerDao.deleteById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteAllData() {
		try {
			// Empties shop_banner, so every banner reads as unread afterwards.
			shopBannerDao.executeRaw("Delete from shop_banner");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized boolean isReadThisShopBanner(String id) {
		try {
			ShopBanner banner = shopBannerDao.queryForId(id);
			if(banner != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
