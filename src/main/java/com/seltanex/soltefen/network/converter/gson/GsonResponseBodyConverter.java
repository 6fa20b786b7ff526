/*
 * Converts a Retrofit response body into a typed object with a Gson TypeAdapter, then runs a
 * post-parse hook on the result before returning it. convert reads the whole body and rejects
 * trailing content, then passes the value to init. init dispatches on the runtime type and calls
 * the model's init method, or for a few types a save or update method, and does the same for the
 * elements of some wrappers and lists. The response body is closed whether parsing or init
 * succeeds or throws, and results of types init does not name are returned unchanged.
 */
package com.seltanex.soltefen.network.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.BabyRecommendModel;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.NMomentsNew;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Gson is used here only to build the JsonReader, so reading follows that Gson's settings, while
 * the adapter has already been resolved for T.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Parses exactly one JSON document: initialisation only happens after the whole body has been
     * read and checked.
     */
    @Override public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T t = adapter.read(jsonReader);
            // Any token left after the adapter's value, such as a second object following the
            // first, makes the call throw instead of silently dropping the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // init runs before return, so callers receive models already initialised; an exception
            // inside init propagates out of convert, with the body still closed by the finally
            // block.
            init(t);
            return t;
        } finally {
            // Closing in finally releases the body whether reading succeeds or throws.
            value.close();
        }
    }

    // Runs the post-parse initialisation of known model types
    private void init(Object obj) {
        // A null parse result, for example from a JSON null body, skips every hook and is returned
        // as null.
        if( obj == null ) {
            return;
        }
        // The first chain reaches at most one branch; for a TimecapsulesContainer each ObmeTix in
        // its list is initialised, and a null list is skipped.
        if( obj instanceof TimecapsulesContainer ) {
            TimecapsulesContainer t = (TimecapsulesContainer)obj;
            if (t.list!=null) {
                for (ObmeTix model : t.list) {
                    model.init();
                }
            }
        }
        else if( obj instanceof ObmeTix ) {
            ((ObmeTix)obj).init();
        } else if( obj instanceof TagsForServer ) {
            ((TagsForServer)obj).init();
        } else if( obj instanceof NEvents) {
            ((NEvents)obj).init();
        } else if (obj instanceof NMoment) {
            ((NMoment)obj).init();
        } else if( obj instanceof NotificationUnreadModel ) {
            ((NotificationUnreadModel)obj).saveToLocal();
        } else if( obj instanceof VersionInfo) {
            ((VersionInfo)obj).setNewVersion();
        } else if( obj instanceof Baby ) {
            // init runs first, so BabyProvider.updateBaby receives the object after its post-parse
            // setup.
            Baby b = (Baby)obj;
            b.init();
            BabyProvider.getInstance().updateBaby(b);
        } else if( obj instanceof FriendRecommendServerBean) {
            ((FriendRecommendServerBean)obj).init();
        }

        // This second chain is separate from the first, so every non-null result is tested against
        // both; it reaches at most one branch here, and its List branch applies only when nothing
        // earlier in this chain matched.
        if( obj instanceof CyteTroStateBean) {
            ((CyteTroStateBean) obj).init();
        } else if( obj instanceof AuthUserModel) {
            ((AuthUserModel)obj).init();
        } else if (obj instanceof ServerUrls) {
            ((ServerUrls)obj).init();
        } else if (obj instanceof RecyledBin) {
            ((RecyledBin)obj).init();
        } else if (obj instanceof FollowRequestModel) {
            ((FollowRequestModel)obj).init();
        } else if (obj instanceof Invitations) {
            ((Invitations)obj).init();
        } else if (obj instanceof DealFollowRequestsModel) {
            // Only the elements of the recommend list are initialised, not the bean itself; a null
            // list is skipped.
            DealFollowRequestsModel bean = (DealFollowRequestsModel)obj;
            if (bean.recommend!=null)
                for (int i=0; i<bean.recommend.size(); i++)
                    bean.recommend.get(i).init();
        }else if (obj instanceof HeightAndWeightBean){
            ((HeightAndWeightBean)obj).init();
        } else if (obj instanceof VaccinesItemBean){
            ((VaccinesItemBean)obj).init();
        } else if (obj instanceof GrowthEvent) {
            ((GrowthEvent) obj).init();
        } else if(obj instanceof UploadTokenFile){
            ((UploadTokenFile) obj).init();
        } else if(obj instanceof NMomentsNew){
            // NMomentsNew and RelativeRelationServerModel are plain models, not Lists.
            NMomentsNew nMomentsNew=(NMomentsNew) obj;
            // A null moments list is skipped; otherwise each element is initialised in index
            // order.
            if (nMomentsNew.moments!=null)
            for(int i=0;i<nMomentsNew.moments.size();i++){
                nMomentsNew.moments.get(i).init();
            }
        }else if(obj instanceof RelativeRelationServerModel){
            ((RelativeRelationServerModel)obj).init();
        }
        else if( obj instanceof List ) {
            // The element type is not known at runtime, so the first element decides which init is
            // applied to every element.
            List list = (List) obj;
            // An empty list has nothing to inspect, and returning here keeps list.get(0) from
            // throwing.
            if( list.size() == 0 ) {
                return;
            }
            // Example: if element 0 is a BabyRecommendModel, each element is cast to
            // BabyRecommendModel and initialised; a first element of any other type, or null,
            // leaves the list untouched.
            if( list.get(0) instanceof BabyRecommendModel ) {
                for (int i=0; i<list.size(); i++) {
                    ((BabyRecommendModel)list.get(i)).init();
                }
            } else if( list.get(0) instanceof Baby ) {
                // Unlike the single Baby result above, list elements are only initialised and are
                // not passed to BabyProvider.
                for (int i=0; i<list.size(); i++)
                    ((Baby)list.get(i)).init();
            } else if( list.get(0) instanceof ObmeTix ) {
                for (int i=0; i<list.size(); i++)
                    ((ObmeTix)list.get(i)).init();
            } else if( list.get(0) instanceof NEvents ) {
                for (int i=0; i<list.size(); i++)
                    ((NEvents)list.get(i)).init();
            } else if( list.get(0) instanceof FollowRequestModel ) {
                for (int i=0; i<list.size(); i++)
                    ((FollowRequestModel)list.get(i)).init();
            } else if( list.get(0) instanceof Invitations ) {
                for (int i=0; i<list.size(); i++)
                    ((Invitations)list.get(i)).init();
            }else if (list.get(0) instanceof HeightAndWeightBean){
                for (int i=0; i<list.size(); i++)
                    ((HeightAndWeightBean)list.get(i)).init();
            } else if (list.get(0) instanceof VaccinesItemBean){
                for (int i=0; i<list.size(); i++)
                    ((VaccinesItemBean)list.get(i)).init();
            }
        }
    }
}
