/*
 * Hands out Retrofit proxies for the app's REST services and caches some of them. Most getters
 * build their proxy once from the shared adapter of THNetworkHelper.getRestAdapter and keep it
 * behind a SoftReference, so the garbage collector may drop it under memory pressure and the next
 * call rebuilds it. The upload-token service and the shop service each keep their own RestAdapter
 * pointed at a separately managed host, and the token adapter switches to a fallback host when a
 * request cannot connect. clearServiceCache drops the soft references and the shop adapter and
 * asks resetTokenServer to return to the default token host, so later calls build against the
 * current settings.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.service.AnalysisService;
import com.seltanex.soltefen.repository.server.service.BabyService;
import com.seltanex.soltefen.server.service.BigCircleService;
import com.seltanex.soltefen.repository.server.service.CheckupsService;
import com.seltanex.soltefen.repository.server.service.FodderService;
import com.seltanex.soltefen.repository.server.service.FriendCircleService;
import com.seltanex.soltefen.repository.server.service.GrowthService;
import com.seltanex.soltefen.server.service.ImageTagService;
import com.seltanex.soltefen.server.service.MilestoneService;
import com.seltanex.soltefen.server.service.NEventsService;
import com.seltanex.soltefen.server.service.NMomentService;
import com.seltanex.soltefen.server.service.NMomentUptokenService;
import com.seltanex.soltefen.server.service.NormalService;
import com.seltanex.soltefen.server.service.ShopService;
import com.seltanex.soltefen.server.service.SkinService;
import com.seltanex.soltefen.server.service.ObmeTixService;
import com.seltanex.soltefen.server.service.UserService;
import com.seltanex.soltefen.server.service.VipService;
import com.seltanex.soltefen.server.service.WhisperService;

import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

public class ServerServiceFactory {

	/**
	 * One soft reference per cached service; null until first use and again after
	 * clearServiceCache, while a collected referent reads as null through get().
	 */
	private static SoftReference<BabyService> nBabyServiceSoftReference;
	private static SoftReference<NEventsService> nNEventServiceSoftReference;
	private static SoftReference<NMomentService> nMomentServiceSoftReference;
	private static SoftReference<NormalService> nNormalServiceSoftReference;
	private static SoftReference<ObmeTixService> nTCServiceSoftReference;
	private static SoftReference<UserService> nUserServiceSoftReference;
	private static SoftReference<FodderService> nFodderServiceReference;
	private static SoftReference<MilestoneService> nMilestoneServiceReference;
	private static SoftReference<GrowthService> nGrowthServiceReference;
	private static SoftReference<FriendCircleService> nFriendCircleServiceReference;
	private static SoftReference<CheckupsService> nChecksServiceSoftReference;
	private static SoftReference<SkinService> nSkinServiceReference;
	private static SoftReference<ImageTagService> nImageTagServiceReference;

	/**
	 * Adapter and proxy for the upload-token server, built lazily by getNMomentUptokenService
	 * against mUptokenUrl; resetTokenServer nulls both whenever that URL changes.
	 */
	private static RestAdapter uptokenRestAdapter;
	static NMomentUptokenService uptokenService;
	/**
	 * Host the token adapter is built for; it starts at THNetworkHelper.DEFAULT_TOKEN_URL.
	 */
	private static String mUptokenUrl = THNetworkHelper.DEFAULT_TOKEN_URL;

	/**
	 * Cache pattern shared by all the SoftReference getters: return the live referent if there is
	 * one, otherwise create a proxy from the current shared adapter and store a fresh reference to
	 * it. Repeated calls therefore return the same proxy until it is collected or
	 * clearServiceCache runs.
	 */
	public static BabyService getBabyService() {
		BabyService service = null;
		if(nBabyServiceSoftReference != null) {
			service = nBabyServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		// Built from whatever adapter THNetworkHelper holds at this moment; a later change to that
		// adapter is not seen until this reference is cleared.
		service = THNetworkHelper.getRestAdapter().create(BabyService.class);

		nBabyServiceSoftReference =  new SoftReference<BabyService>(service);
		return service;
	}

	public static NEventsService getNEventService() {
		NEventsService service = null;
		if(nNEventServiceSoftReference != null) {
			service = nNEventServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		service = THNetworkHelper.getRestAdapter().create(NEventsService.class);
		nNEventServiceSoftReference = new SoftReference<NEventsService>(service);
		return service;
	}

	public static NMomentService getNMomentService() {
		NMomentService service = null;
		if(nMomentServiceSoftReference != null) {
			service = nMomentServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		service = THNetworkHelper.getRestAdapter().create(NMomentService.class);
		nMomentServiceSoftReference = new SoftReference<NMomentService>(service);
		return service;
	}

	static NormalService getNormalService() {
		NormalService service = null;
		if(nNormalServiceSoftReference != null) {
			service = nNormalServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		service = THNetworkHelper.getRestAdapter().create(NormalService.class);
		nNormalServiceSoftReference = new SoftReference<NormalService>(service);
		return service;
	}

	/**
	 * Package-private, like getNormalService, getUserService and getCheckupsService, so only
	 * classes in this package reach it; ObmeTixServerFactory gets its proxy here.
	 */
	static ObmeTixService getObmeTixService() {
		ObmeTixService service = null;
		if(nTCServiceSoftReference != null) {
			service = nTCServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		service = THNetworkHelper.getRestAdapter().create(ObmeTixService.class);
		nTCServiceSoftReference = new SoftReference<ObmeTixService>(service);
		return service;
	}

	static UserService getUserService() {
		UserService service = null;
		if(nUserServiceSoftReference != null) {
			service = nUserServiceSoftReference.get();
			if(service != null) {
				return service;
			}
		}

		service = THNetworkHelper.getRestAdapter().create(UserService.class);
		nUserServiceSoftReference = new SoftReference<UserService>(service);
		return service;
	}

    static CheckupsService getCheckupsService(){
        CheckupsService service = null;
        if(nChecksServiceSoftReference != null) {
            service = nChecksServiceSoftReference.get();
            if(service != null) {
                return service;
            }
        }

        service = THNetworkHelper.getRestAdapter().create(CheckupsService.class);
        nChecksServiceSoftReference = new SoftReference<CheckupsService>(service);
        return service;
    }

	/**
	 * Resolves the token host first: resetTokenServer drops the cached adapter and proxy when
	 * getTokenServerUrl(false) differs from mUptokenUrl, and does nothing while the network is
	 * unavailable.
	 */
	static NMomentUptokenService getNMomentUptokenService() {

		resetTokenServer(THNetworkHelper.getTokenServerUrl(false));

		// The cached proxy is reused as long as the host check above left it in place.
		if(uptokenService != null) {
			return uptokenService;
		}
		if(uptokenRestAdapter == null) {
			// The endpoint is the token host joined with the path from the url_add string
			// resource.
			String url = StringHelper.joinUrl(mUptokenUrl, Global.getString(R.string.url_add));
			uptokenRestAdapter = new RestAdapter.Builder()
					.setEndpoint(url)
					.setConverter(THNetworkHelper.getGsonConverter())
					.setRequestInterceptor(THNetworkHelper.getRequestInterceptor())
					.setErrorHandler(new ErrorHandler() {
						@Override
						public Throwable handleError(RetrofitError e) {

							// Token server unreachable: switch to the fallback token server
							if(e.getCause() instanceof UnknownHostException || e.getCause() instanceof ConnectException) {
								resetTokenServer(THNetworkHelper.getTokenServerUrl(true));
							}

							// The error is returned unchanged, so the request that failed still
							// fails for its caller; only later requests use the new host.
							return e;
						}
					})
					.build();
		}

		// Reached when uptokenService is null; an adapter that was kept is reused and only the
		// proxy is recreated.
		uptokenService = uptokenRestAdapter.create(NMomentUptokenService.class);

		return uptokenService;
	}

	/**
	 * Adapter for the shop host, built once by getShopService; its endpoint is read from
	 * CalendarHelper.getShopHost only at build time, so a host change takes effect after
	 * clearServiceCache.
	 */
	static RestAdapter shopAdapter;
	/**
	 * Returns a ShopService bound to the shared main adapter rather than to the shop host, built
	 * anew on every call.
	 */
	static ShopService getCalendarAPIService() {
		return THNetworkHelper.getRestAdapter().create(ShopService.class);
	}
	/**
	 * Unlike the cached getters, this one sets the OkHttp client from THNetworkHelper explicitly;
	 * the adapter is cached but a new proxy is created on each call.
	 */
	public static ShopService getShopService() {
		if(shopAdapter == null) {
			shopAdapter = new RestAdapter.Builder()
					.setEndpoint(CalendarHelper.getShopHost())
					.setRequestInterceptor(THNetworkHelper.getRequestInterceptor())
					.setErrorHandler(THNetworkHelper.getErrorHandler())
					.setConverter(THNetworkHelper.getGsonConverter())
					.setClient(THNetworkHelper.getOkClient())
					.build();
		}
		return shopAdapter.create(ShopService.class);
	}



	public static FodderService getFodderService() {
		FodderService service = null;
		if(nFodderServiceReference != null) {
			service = nFodderServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(FodderService.class);
		nFodderServiceReference = new SoftReference<>(service);
		return service;
	}
	public static MilestoneService getMilestoneService() {
		MilestoneService service = null;
		if(nMilestoneServiceReference != null) {
			service = nMilestoneServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(MilestoneService.class);
		nMilestoneServiceReference = new SoftReference<>(service);
		return service;
	}
	public static GrowthService getGrowthService() {
		GrowthService service = null;
		if(nGrowthServiceReference != null) {
			service = nGrowthServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(GrowthService.class);
		nGrowthServiceReference = new SoftReference<>(service);
		return service;
	}

	public static FriendCircleService getFriendCircleService() {
		FriendCircleService service = null;
		if(nFriendCircleServiceReference != null) {
			service = nFriendCircleServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(FriendCircleService.class);
		nFriendCircleServiceReference = new SoftReference<>(service);
		return service;
	}

	public static SkinService getSkinService() {
		SkinService service = null;
		if(nSkinServiceReference != null) {
			service = nSkinServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(SkinService.class);
		nSkinServiceReference = new SoftReference<>(service);
		return service;
	}

	public static ImageTagService getImageTagService() {
		ImageTagService service = null;
		if(nImageTagServiceReference != null) {
			service = nImageTagServiceReference.get();
			if(service != null) {
				return service;
			}
		}
		service = THNetworkHelper.getRestAdapter().create(ImageTagService.class);
		nImageTagServiceReference = new SoftReference<>(service);
		return service;
	}

	/**
	 * Unlike the cached getters above, this builds the proxy from the current shared adapter on
	 * every call, so it always follows the current server without clearServiceCache.
	 */
	public static BigCircleService getBigCircleService() {
		return THNetworkHelper.getRestAdapter().create(BigCircleService.class);
	}

	/**
	 * Built on every call, like getBigCircleService.
	 */
	public static AnalysisService getAnalysisService() {
		return THNetworkHelper.getRestAdapter().create(AnalysisService.class);
	}

	/**
	 * Built on every call, like getBigCircleService.
	 */
	public static WhisperService getWhisperService() {
		return THNetworkHelper.getRestAdapter().create(WhisperService.class);
	}

	/**
	 * Built on every call, like getBigCircleService.
	 */
	public static VipService getVipService() {
		return THNetworkHelper.getRestAdapter().create(VipService.class);
	}

	/**
	 * Built on every call, like getBigCircleService.
	 */
	public static com.seltanex.soltefen.server.service.TopicService getTopicService() {
		return THNetworkHelper.getRestAdapter().create(com.seltanex.soltefen.server.service.TopicService.class);
	}

	/**
	 * Built on every call, like getBigCircleService.
	 */
	public static com.seltanex.soltefen.server.service.BlessWallService getBlessWallService() {
		return THNetworkHelper.getRestAdapter().create(com.seltanex.soltefen.server.service.BlessWallService.class);
	}

	/**
	 * The YouTube Data API v3 (Google's server, not the app's), built on every call.
	 */
	public static com.seltanex.soltefen.server.service.YouTubeService getYouTubeService() {
		// Bare builder: no converter, request interceptor, error handler or client is set, so
		// Retrofit's defaults apply and the app's interceptor adds nothing to these calls.
		return new RestAdapter.Builder().setEndpoint("https://www.googleapis.com/youtube/v3").build()
				.create(com.seltanex.soltefen.server.service.YouTubeService.class);
	}

	/**
	 * Call after the shared adapter or server settings change so every cached getter rebuilds
	 * against them; the getters that build per call need no clearing.
	 */
	public static void clearServiceCache() {
		nBabyServiceSoftReference = null;
		nNEventServiceSoftReference = null;
		nMomentServiceSoftReference = null;
		nNormalServiceSoftReference = null;
		nTCServiceSoftReference = null;
		nUserServiceSoftReference = null;
		nFodderServiceReference = null;
		nMilestoneServiceReference = null;
		nGrowthServiceReference = null;
		nFriendCircleServiceReference = null;
		nChecksServiceSoftReference = null;
		nSkinServiceReference = null;
		nImageTagServiceReference = null;

		shopAdapter = null;
		// resetTokenServer skips the reset when offline or when the token host is already the
		// default, so the token adapter may survive this call.
		resetTokenServer(null);
	}
	/**
	 * Switches the token host and drops the adapter and proxy built for the old one; null means
	 * DEFAULT_TOKEN_URL. Passing the current mUptokenUrl is a no-op, so an unchanged host keeps
	 * its cached adapter.
	 */
	public static void resetTokenServer(String newTokenServiceUrl) {
		// Offline, the current host and cached objects are kept even when a different URL is asked
		// for.
		if(!NetworkUtils.isNetworkAvailable())
			return;

		if(newTokenServiceUrl == null)
			newTokenServiceUrl = THNetworkHelper.DEFAULT_TOKEN_URL;

		if(newTokenServiceUrl.equals(mUptokenUrl))
			return;

		mUptokenUrl = newTokenServiceUrl;
		uptokenRestAdapter = null;
		uptokenService = null;
	}
}
