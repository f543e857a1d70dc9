/*
 * Converts cache column values into forms SQLite can store, and back again. Dates become epoch
 * milliseconds. String lists, ticketing-period lists and OpeningHours become JSON text through one
 * shared Gson, which also has an adapter for LocalDate. Each pair of methods is a round trip: what
 * one writes, the other reads.
 */
package io.minovo.mobile.cache.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod;
import io.minovo.mobile.api.model.poi.OpeningHours;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

/**
 * Column conversions for CacheDatabase: dates as epoch milliseconds, lists and opening hours as
 * JSON text. A null value converts to null both ways.
 */
public class Converters {
    /**
     * The TypeTokens keep the element types that erasure drops. With a raw List, Gson would read
     * ticketing periods back as generic maps instead of TransitTicketingPeriod objects.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type PERIOD_LIST = new TypeToken<List<TransitTicketingPeriod>>() {}.getType();

    // LocalDate (in opening-hour exceptions) is written as its ISO text, yyyy-MM-dd.
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
        @Override
        public void write(JsonWriter out, LocalDate value) throws IOException {
            // A null date is written as JSON null. Otherwise the ISO text is written, and read
            // parses that text back with LocalDate.parse.
            out.value(value == null ? null : value.toString());
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            return LocalDate.parse(in.nextString());
        }
    }).create();

    @TypeConverter
    public static Long dateToLong(Date date) {
        // Example: new Date(0) is stored as 0, and longToDate(0L) gives the same instant back.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date longToDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static String stringListToJson(List<String> list) {
        // Example: a list of "a" and "b" is stored as the text ["a","b"], and an empty list as [].
        return list == null ? null : GSON.toJson(list, STRING_LIST);
    }

    @TypeConverter
    public static List<String> jsonToStringList(String json) {
        return json == null ? null : GSON.fromJson(json, STRING_LIST);
    }

    @TypeConverter
    public static String ticketingPeriodsToJson(List<TransitTicketingPeriod> periods) {
        return periods == null ? null : GSON.toJson(periods, PERIOD_LIST);
    }

    @TypeConverter
    public static List<TransitTicketingPeriod> jsonToTicketingPeriods(String json) {
        return json == null ? null : GSON.fromJson(json, PERIOD_LIST);
    }

    @TypeConverter
    public static String openingHoursToJson(OpeningHours openingHours) {
        // OpeningHours is not a generic type, so its class is enough for Gson in both directions.
        return openingHours == null ? null : GSON.toJson(openingHours);
    }

    @TypeConverter
    public static OpeningHours jsonToOpeningHours(String json) {
        return json == null ? null : GSON.fromJson(json, OpeningHours.class);
    }
}
