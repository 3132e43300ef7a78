/*
 * Loads bundled example sessions by reading a raw resource into one JSON string and parsing it
 * with SessionListDeserializer registered for List<ChartPointSeries>.
 */
package com.lanvolio.app.deserializer;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvolio.app.data.ChartPointSeries;
import com.lanvolio.app.data.SnoreDatabaseHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import util.IoUtils;

public class ExampleDataParser {

    public static List<ChartPointSeries> loadSessionsFromRaw(Context context, int resourceId, SnoreDatabaseHelper sessionDao) throws IOException {
        String jsonStr = IoUtils.readAll(new InputStreamReader(context.getResources().openRawResource(resourceId)));

        // The same Type object keys both the adapter registration and fromJson, so Gson routes the
        // whole document through the custom list adapter.
        Type listType = new TypeToken<List<ChartPointSeries>>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(listType, new SessionListDeserializer(sessionDao)).create();
        return gson.fromJson(jsonStr, listType);
    }
}
