/*
 * Turns a search response JSON object into a SearchResult. next_page and total are read as
 * integers, with an absent or JSON null value handled on its own. Each entry of the data array
 * becomes an NEvents when it carries a layout key and an NMoment otherwise, both parsed with the
 * shared Gson from Global rather than the supplied context.
 */
package com.seltanex.soltefen.views.search.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.SearchResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SearchResult deserializer.
 *
 */
public class SearchResultDeserializer implements JsonDeserializer<SearchResult> {

	@Override
	public SearchResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			{

		JsonObject jObject = json.getAsJsonObject();

		SearchResult searchResult = new SearchResult();
		JsonElement nextPage = jObject.get("next_page");
		// A missing key or a JSON null means there is no further page.
		if (nextPage == null || nextPage instanceof JsonNull) {
			searchResult.next_page = null;
		} else {
			// A non-numeric value makes getAsInt throw, which fails the whole deserialization.
			searchResult.next_page = nextPage.getAsInt();
		}
		JsonElement total = jObject.get("total");
		if (total == null || total instanceof JsonNull) {
			// A missing or JSON null total is read as zero.
			searchResult.total = 0;
		} else {
			searchResult.total = total.getAsInt();
		}

		// Without a data key, searchResult.data is not assigned here.
		if (jObject.has("data")) {
			JsonArray jArray = jObject.getAsJsonArray("data");
	
			List<BasicModel> data = new ArrayList<>();
			for (JsonElement element : jArray) {
				// element is event with layout field.
				if (element.getAsJsonObject().has("layout")) {
					NEvents ev = Global.getGson().fromJson(element, NEvents.class);
					data.add(ev);
				} else {
					NMoment moment = Global.getGson().fromJson(element, NMoment.class);
					data.add(moment);
				}
			}
			searchResult.data = data;
		}

		return searchResult;
	}

}
