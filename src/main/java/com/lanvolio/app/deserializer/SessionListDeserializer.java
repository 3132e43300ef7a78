/*
 * Converts a JSON object whose "sessions" array lists session objects into a list of
 * ChartPointSeries. Each element is handed to SessionDeserializer through a freshly built Gson
 * that shares this adapter's database helper.
 */
package com.lanvolio.app.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvolio.app.data.ChartPointSeries;
import com.lanvolio.app.data.SnoreDatabaseHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SessionListDeserializer implements JsonDeserializer<List<ChartPointSeries>> {

    public final SnoreDatabaseHelper sessionDao;

    public SessionListDeserializer(SnoreDatabaseHelper sessionDao) {
        this.sessionDao = sessionDao;
    }

    @Override
    public List<ChartPointSeries> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<ChartPointSeries> chartPointSeriesList = new ArrayList<>();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ChartPointSeries.class, new SessionDeserializer(sessionDao))
                .create();

        JsonObject beanJson = json.getAsJsonObject();
        // A missing "sessions" key gives a NullPointerException; an empty array yields an empty
        // list.
        JsonArray sessionsArr = beanJson.get("sessions").getAsJsonArray();

        for (JsonElement jsonElement : sessionsArr) {
            // Each element is re-serialised and parsed again so the inner Gson's
            // SessionDeserializer handles it; list order follows the array order.
            ChartPointSeries newSession = gson.fromJson(jsonElement.toString(), ChartPointSeries.class);
            chartPointSeriesList.add(newSession);
        }
        return chartPointSeriesList;
    }
}
