/*
 * Holds linked social-platform accounts keyed by provider string. They come from a server list or
 * from a stored JSON object with fixed facebook, weibo, qq_connect and wechat fields. Every lookup
 * goes through haveAccountByPlat and returns 0, "", false or null when there is no account.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.server.model.AuthSNSPlatformFromSpModel;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;

import prefs.PreferenceStore;

import java.util.Hashtable;
import java.util.List;

public class AuthenticationsModel
{
    /**
     * Hashtable rejects null keys and values, so every provider and model put here must be
     * non-null.
     */
    private final Hashtable<String, AuthSNSPlatformModel> authentications = new Hashtable<String, AuthSNSPlatformModel>();

    public AuthenticationsModel(List<AuthSNSPlatformModel> authentications)
    {
        if(authentications != null && authentications.size() > 0)
        {
            for(int i = 0; i < authentications.size(); i++)
            {
                // Each element and its provider must be non-null. A later element with the same
                // provider replaces the earlier one.
                this.authentications.put(authentications.get(i).provider, authentications.get(i));
            }
        }
    }

    public static AuthenticationsModel getAuthenticationsModel()
    {
        // The fallback is the empty string, which Gson parses to null, so the result is then an
        // empty model.
        String authenticationsStr = PreferenceStore.getInstance().getUserStore().getString("authentications_info", "");

        return new AuthenticationsModel(authenticationsStr);
    }

    private AuthenticationsModel(String authenticationsStr)
    {
        if(authenticationsStr != null)
        {
            Gson gson = new Gson();
            AuthSNSPlatformFromSpModel platformFromSp = null;
            try{
                // A parse failure is swallowed and leaves the map empty, just like missing data.
                platformFromSp = gson.fromJson(authenticationsStr, AuthSNSPlatformFromSpModel.class);
            }catch(Exception e){}

            if(platformFromSp != null)
            {
                AuthSNSPlatformModel facebook = platformFromSp.facebook;
                if(facebook != null)
                    authentications.put("facebook", facebook);

                AuthSNSPlatformModel weibo = platformFromSp.weibo;
                if(weibo != null)
                    authentications.put("weibo", weibo);

                AuthSNSPlatformModel qqConnect = platformFromSp.qq_connect;
                if(qqConnect != null)
                    authentications.put("qq_connect", qqConnect);

                AuthSNSPlatformModel wechat = platformFromSp.wechat;
                if(wechat != null)
                    authentications.put("wechat", wechat);
            }
        }
    }

    /**
     * plat must be non-null, since Hashtable.containsKey throws on a null key.
     */
    public boolean haveAccountByPlat(String plat)
    {
        return authentications.containsKey(plat)
                && authentications.get(plat) != null;
    }

    public long getAuthIdByPlat(String plat)
    {
        return haveAccountByPlat(plat) ? authentications.get(plat).id : 0;
    }

    /**
     * This returns the model's disconnectable flag, or false when no account exists for plat.
     */
    public boolean getAccountRegisterByPlat(String plat)
    {
        return haveAccountByPlat(plat) ?
                authentications.get(plat).disconnectable : false;
    }

    public String getAccountNameByPlat(String plat)
    {
        return haveAccountByPlat(plat) ? authentications.get(plat).name : "";
    }

    public AuthSNSPlatformModel getAuthSNSPlatformModelByPlat(String plat)
    {
        return haveAccountByPlat(plat) ?
                authentications.get(plat) : null;
    }

    /**
     * Only the in-memory map changes. Call saveAuthenticationsModel to persist the removal.
     */
    public void removeSNSAccountByPlatMemory(String plat)
    {
        if(TextUtils.isEmpty(plat))
            return;

        authentications.remove(plat);
    }

    public void saveAuthenticationsModel()
    {
        // Writes the JSON of the provider-keyed map produced by toString.
        PreferenceStore.getInstance().putString("authentications_info", toString());
    }

    public void updateAuthenticationModel(AuthSNSPlatformModel platSNS)
    {
        // Empty or null providers are ignored. An existing account for the same provider is
        // replaced.
        if(platSNS != null && !TextUtils.isEmpty(platSNS.provider))
            this.authentications.put(platSNS.provider, platSNS);
    }

    @Override
    public String toString()
    {
        return new Gson().toJson(authentications);
    }
}
