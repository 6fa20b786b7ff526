/*
 * Parses each Retrofit response body with the supplied Gson, then runs a post-parse hook chosen by
 * the runtime class of the result before handing it back. Most hooks call the model's init().
 * NotificationUnreadModel gets saveToLocal() instead, VersionInfo gets setNewVersion(), and a
 * parsed Baby is also pushed into BabyProvider. Container results (TimecapsulesContainer,
 * DealFollowRequestsModel, NMomentsNew and plain lists) have their elements initialised rather
 * than themselves. The instance the hooks worked on is the one returned, so callers see the
 * post-processed object.
 */
package com.seltanex.soltefen.server.helper;

import com.google.gson.Gson;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.BabyNews;
import com.seltanex.soltefen.server.model.BabyRecommendModel;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.server.model.NMomentsNew;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.server.model.SocialNews;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntityPage;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Request body serialisation is inherited from GsonConverter unchanged; only parsing is
 * overridden.
 */
public class GsonConverterForSolteFen extends GsonConverter {

    /**
     * The Gson instance goes straight to GsonConverter, which does the parsing, so its settings
     * decide field naming and type adapters for every response.
     */
    public GsonConverterForSolteFen(Gson gson) {
        super(gson);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Parsing happens first; a ConversionException from the superclass propagates before any
        // hook runs.
        Object res = super.fromBody(body, type);
        // A null result skips every hook and is returned as null.
        if(res != null){
            if(res instanceof TimecapsulesContainer){
                TimecapsulesContainer container = (TimecapsulesContainer) res;
                // A container whose list is null is left as it is; otherwise each ObmeTix in it is
                // initialised in list order.
                if(container.list != null) {
                    for (ObmeTix obmeTix : container.list) {
                        obmeTix.init();
                    }
                }
            }else if(res instanceof ObmeTix){
                ((ObmeTix) res).init();
            }else if(res instanceof TagsForServer){
                ((TagsForServer) res).init();
            }else if(res instanceof NEvents){
                ((NEvents) res).init();
            }else if(res instanceof NMoment){
                ((NMoment) res).init();
            }else if(res instanceof NotificationUnreadModel){
                ((NotificationUnreadModel) res).saveToLocal();
            }else if(res instanceof SocialNews){
                ((SocialNews) res).init();
            }else if(res instanceof BabyNews){
                ((BabyNews) res).init();
            }else if(res instanceof VersionInfo){
                ((VersionInfo) res).setNewVersion();
            }else if(res instanceof BabyCount){
                ((BabyCount) res).init();
            }else if(res instanceof BabyMoments){
                ((BabyMoments) res).init();
            }else if(res instanceof Baby){
                ((Baby)res).init();
                // init() runs before the provider update, so BabyProvider receives the baby after
                // its init() has already run.
                BabyProvider.getInstance().updateBaby(((Baby)res));
            }else if(res instanceof FriendRecommendServerBean){
                ((FriendRecommendServerBean) res).init();
            }
            // This second chain is independent of the first: a result handled above is still
            // tested here, and a result that matches nothing in either chain is returned with no
            // hook at all.
            if(res instanceof CyteTroStateBean){
                ((CyteTroStateBean)res).init();
            }else if(res instanceof AuthUserModel){
                ((AuthUserModel)res).init();
            }else if(res instanceof RecyledBin){
                ((RecyledBin)res).init();
            }else if(res instanceof FollowRequestModel){
                ((FollowRequestModel)res).init();
            }else if(res instanceof Invitations){
                ((Invitations)res).init();
            }else if(res instanceof DealFollowRequestsModel){
                DealFollowRequestsModel dfrm = (DealFollowRequestsModel)res;
                // Only the recommendation entries are initialised; the DealFollowRequestsModel
                // itself gets no init() call, and a null recommend list is skipped.
                if(dfrm.recommend != null) {
                    for (int i = 0; i < dfrm.recommend.size(); i++) {
                        dfrm.recommend.get(i).init();
                    }
                }
            }else if(res instanceof HeightAndWeightBean){
                ((HeightAndWeightBean)res).init();
            }else if(res instanceof VaccinesItemBean){
                ((VaccinesItemBean)res).init();
            }else if(res instanceof InviteAndApplyServerBean){
                ((InviteAndApplyServerBean)res).init();
            }else if(res instanceof GrowthEvent){
                ((GrowthEvent)res).init();
            }else if(res instanceof BaseEntityPage){
                ((BaseEntityPage)res).init();
            }else if(res instanceof BaseEntity){
                ((BaseEntity)res).init();
            }else if(res instanceof List){
                List listRes = (List)res;
                // An empty list is returned untouched, since there is no first element to inspect.
                if(listRes != null && listRes.size()>0){
                    // The first element alone decides the branch, and every element is then cast
                    // to that type, so a list is expected to hold one model type. For example, a
                    // three-item list starting with a BabyRecommendModel runs init() on items 0, 1
                    // and 2. Lists whose first element is of a type not named here pass through
                    // with no hook.
                    if(listRes.get(0) instanceof BabyRecommendModel){
                        for(int i=0;i<listRes.size();i++){
                            ((BabyRecommendModel)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof Baby){
                        // Unlike a single Baby result, babies in a list are only initialised and
                        // are not passed to BabyProvider.updateBaby.
                        for(int i=0;i<listRes.size();i++){
                            ((Baby)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof ObmeTix){
                        for(int i=0;i<listRes.size();i++){
                            ((ObmeTix)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof NEvents){
                        for(int i=0;i<listRes.size();i++){
                            ((NEvents)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof FollowRequestModel){
                        for(int i=0;i<listRes.size();i++){
                            ((FollowRequestModel)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof Invitations){
                        for(int i=0;i<listRes.size();i++){
                            ((Invitations)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof HeightAndWeightBean){
                        for(int i=0;i<listRes.size();i++){
                            ((HeightAndWeightBean)listRes.get(i)).init();
                        }
                    }else if(listRes.get(0) instanceof VaccinesItemBean){
                        for(int i=0;i<listRes.size();i++){
                            ((VaccinesItemBean)listRes.get(i)).init();
                        }
                    }
                }
            }else if(res instanceof NMomentsNew){
                NMomentsNew tmp = (NMomentsNew)res;
                // Only the moments inside are initialised; a null moments list is skipped.
                if(tmp != null && tmp.moments != null){
                    for(int i = 0; i < tmp.moments.size(); i++){
                        tmp.moments.get(i).init();
                    }
                }
            }
        }
        return res;
    }
}
