package app.session;

import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom sleep influence (custom tag) as stored in the user's Firestore customTags collection.
 * deletionDate is set once the tag was deleted on some device.
 */
public class MessageSummary {
  public String uuid;
  public long sender;
  public Timestamp lastModifiedDate;
  public Timestamp deletionDate;
  public String type;
  public String title;
  public int iconId;
  public String abbreviation;

  public MessageSummary() {
  }

  /** Reads the fields of a customTags document. */
  public MessageSummary(Map<String, Object> data) {
    uuid = (String) data.get("uuid");
    Object senderValue = data.get("sender");
    if (senderValue instanceof Number) sender = ((Number) senderValue).longValue();
    lastModifiedDate = (Timestamp) data.get("lastModifiedDate");
    deletionDate = (Timestamp) data.get("deletionDate");
    type = (String) data.get("type");
    title = (String) data.get("title");
    Object icon = data.get("iconId");
    if (icon instanceof Number) iconId = ((Number) icon).intValue();
    abbreviation = (String) data.get("abbreviation");
  }

  /** The document's fields; null values are left out. deletionDate is never written here. */
  public Map<String, Object> toMap() {
    Map<String, Object> dataMap = new HashMap<>();
    SessionRecord.addToMapIfNotNull(dataMap, "uuid", uuid);
    SessionRecord.addToMapIfNotNull(dataMap, "sender", sender);
    SessionRecord.addToMapIfNotNull(dataMap, "lastModifiedDate", lastModifiedDate);
    SessionRecord.addToMapIfNotNull(dataMap, "type", type);
    SessionRecord.addToMapIfNotNull(dataMap, "title", title);
    SessionRecord.addToMapIfNotNull(dataMap, "iconId", iconId);
    SessionRecord.addToMapIfNotNull(dataMap, "abbreviation", abbreviation);
    return dataMap;
  }
}
