/*
 * Turns a JSON response body into the requested type, then post-processes the result by type
 * before Retrofit returns it. readBody parses with the factory's TypeAdapter, rejects trailing
 * content and closes the body in a finally block, then calls initModels. initModels tests the
 * runtime type against two separate if/else chains, so one value can be handled by a branch in
 * each. Most branches call the model's init; some instead save state locally, set version data or
 * update the baby cache.
 */
package net.alsanix;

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
import com.seltanex.soltefen.views.baby.height_and_weight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;

import app.babies.BabyCache;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * ResponseBody的转换
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Converter implement
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // Delegates so that readBody, being public, gives direct callers the same parsing and
        // post-processing.
        return readBody(responseBody);
    }

    public T readBody(ResponseBody responseBody) throws IOException {
        // charStream decodes using the charset from the body's Content-Type, falling back to
        // UTF-8.
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        try {
            T receivedData = adapter.read(jsonReader);
            // Exactly one JSON value is accepted: anything after it, such as a second object,
            // throws JsonIOException rather than being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // Post-processing runs only after a complete parse; a parse error skips it and goes
            // straight to closing the body.
            initModels(receivedData);
            return receivedData;
        } finally {
            // Closes the body on success and on every exception, releasing the underlying stream.
            responseBody.close();
        }
    }

    public final void initModels(T receivedData) {
        // A null result, such as a JSON null literal, is returned with no processing.
        if (receivedData != null) {
            // First chain: at most one branch runs, tested in this order, so a value matching an
            // earlier test never reaches a later one here.
            if (receivedData instanceof TimecapsulesContainer) {
                // A container with a null list is left as is; otherwise every element is
                // initialized.
                List<ObmeTix> list = ((TimecapsulesContainer) receivedData).list;
                if (list != null)
                    for (ObmeTix moment : list) {
                        moment.init();
                    }
            } else if (receivedData instanceof ObmeTix) {
                ObmeTix server = (ObmeTix) receivedData;
                server.init();
            } else if (receivedData instanceof TagsForServer) {
                ((TagsForServer) receivedData).init();
            } else if (receivedData instanceof NEvents) {
                ((NEvents) receivedData).init();
            } else if (receivedData instanceof NMoment) {
                ((NMoment) receivedData).init();
            }
            else if (receivedData instanceof NotificationUnreadModel) {
                NotificationUnreadModel model = (NotificationUnreadModel)receivedData;
                // Unread counts are persisted locally instead of initialized.
                model.saveToLocal();
            } else if (receivedData instanceof VersionInfo) {
                VersionInfo versionInfo = (VersionInfo)receivedData;
                // Version data gets setNewVersion rather than init.
                versionInfo.setNewVersion();
            } else if (receivedData instanceof Baby) {
                Baby baby = (Baby)receivedData;
                // The baby is initialized before it goes into BabyCache, so the cache holds the
                // processed object.
                baby.init();
                BabyCache.getInstance().updateBaby(baby);
            } else if (receivedData instanceof FriendRecommendServerBean) {
                ((FriendRecommendServerBean) receivedData).init();
            }

            // Second chain, independent of the first: it is tested even when a branch above
            // already ran.
            if(receivedData instanceof CyteTroStateBean){
               CyteTroStateBean stateBean = (CyteTroStateBean) receivedData;
               stateBean.init();
            } else if(receivedData instanceof AuthUserModel) {
                ((AuthUserModel) receivedData).init();
            } else if (receivedData instanceof ServerUrls) {
                ((ServerUrls) receivedData).init();
            } else if (receivedData instanceof RecyledBin) {
                ((RecyledBin) receivedData).init();
            } else if (receivedData instanceof FollowRequestModel) {
                ((FollowRequestModel) receivedData).init();
            } else if (receivedData instanceof Invitations) {
                ((Invitations) receivedData).init();
            } else if (receivedData instanceof DealFollowRequestsModel) {
                DealFollowRequestsModel model = (DealFollowRequestsModel) receivedData;
                // Only this model's recommend list is walked; a null list is skipped.
                if (model.recommend != null)
                    for (int i = 0; i < model.recommend.size(); i++) {
                        model.recommend.get(i).init();
                    }
            } else if (receivedData instanceof HeightAndWeightBean) {
                ((HeightAndWeightBean) receivedData).init();
            } else if (receivedData instanceof VaccinesItemBean) {
                ((VaccinesItemBean) receivedData).init();
            } else if (receivedData instanceof GrowthEvent) {
                ((GrowthEvent) receivedData).init();
            } else if (receivedData instanceof UploadTokenFile) {
                ((UploadTokenFile) receivedData).init();
            } else if (receivedData instanceof List) {
                List list = (List) receivedData;
                // Lists are dispatched on their first element's type alone. An empty list is
                // skipped, and every element is then cast to that type, so a list mixing types
                // throws ClassCastException. A list of two Baby objects calls init on both; a list
                // whose first element matches no branch is left untouched.
                if (list.size() > 0) {
                    if (list.get(0) instanceof BabyRecommendModel) {
                        for (int i = 0; i < list.size(); i++) {
                            ((BabyRecommendModel) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof Baby) {
                        for (int i = 0; i < list.size(); i++) {
                            ((Baby) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof ObmeTix) {
                        for (int i = 0; i < list.size(); i++) {
                            ((ObmeTix) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof NEvents) {
                        for (int i = 0; i < list.size(); i++) {
                            ((NEvents) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof FollowRequestModel) {
                        for (int i = 0; i < list.size(); i++) {
                            ((FollowRequestModel) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof Invitations) {
                        for (int i = 0; i < list.size(); i++) {
                            ((Invitations) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof HeightAndWeightBean) {
                        for (int i = 0; i < list.size(); i++) {
                            ((HeightAndWeightBean) list.get(i)).init();
                        }
                    } else if (list.get(0) instanceof VaccinesItemBean) {
                        for (int i = 0; i < list.size(); i++) {
                            ((VaccinesItemBean) list.get(i)).init();
                        }
                    }
                }
            } else if (receivedData instanceof NMomentsNew) {
                NMomentsNew server = (NMomentsNew) receivedData;
                // Each moment in the moments list is initialized; a null list is skipped.
                if (server.moments != null)
                    for (int i = 0; i < server.moments.size(); i++) {
                        server.moments.get(i).init();
                    }
            } else if (receivedData instanceof RelativeRelationServerModel) {
                RelativeRelationServerModel server = (RelativeRelationServerModel) receivedData;
                server.init();
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // end of Converter implement
    ///////////////////////////////////////////////////////////////////////////
}
