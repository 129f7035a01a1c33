/*
 * Builds one Maniphest task from a maniphest.search response, fetched by numeric id or by PHID
 * through a POST request. The two static factories append an id or PHID constraint to a shared
 * query string that already asks for the subscribers attachment, post it to the search endpoint,
 * and pass the parsed JSON to the constructor. The constructor reads only the first entry of
 * result.data. It copies the top-level identifiers, then the fields object, then the subscriber
 * data, and maps each subscriber PHID through User.fromPHID.
 */
package com.gitlab.lorvabex.util.phabricatorapi.data.model;

import com.gitlab.lorvabex.util.phabricatorapi.PhabricatorApi;
import com.gitlab.lorvabex.util.phabricatorapi.util.Web;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Task {

    /**
     * Both strings are computed once when the class loads, so later changes to the PhabricatorApi
     * settings don't reach them.
     */
    private static String url = PhabricatorApi.getPapi().getUrl("maniphest.search");
    /**
     * The trailing "&" lets the factories append the constraint as another form field, e.g.
     * "...attachments[subscribers]=1&constraints[ids][0]=42".
     */
    private static String param = PhabricatorApi.getPapi().getParam() + "attachments[subscribers]=1&";

    public int id;
    public String type;
    public String phid;

    public String name;
    public String descriptionRaw;

    public String authorPHID;
    public String ownerPHID;
    public String closerPHID;

    public String statusValue;
    public String statusName;
    public String statusColorRaw;
    public Color statusColor;

    public int priorityValue;
    public String priorityName;
    public String priorityColorRaw;
    public Color priorityColor;

    public String points;
    public String subtype;
    public String spacePHID;
    /**
     * Stays 0 when the server sends null, which is the case for a task that isn't closed.
     */
    public int dateClosed;
    public int dateCreated;
    public int dateModified;

    public String policyView;
    public String policyInteract;
    public String policyEdit;

    /**
     * Both lists stay empty when subscriberCount is 0.
     */
    public List<String> subscriberPHIDs = new ArrayList<String>();
    public List<User> subscribers = new ArrayList<User>();
    public int subscriberCount;

    public boolean viewerIsSubscribed;

    /**
     * The server names its colors ("red", "orange", ...); a name that Color holds as a constant
     * gives that color, any other gives null.
     */
    private static Color toColor(String name) {
        try {
            return (Color) Color.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            // getField throws NoSuchFieldException for an unknown name, which is caught here; for
            // example, "violet" has no Color field.
            return null;
        }
    }

    public Task(JsonObject obj) {
        // Only data[0] is read; an empty data array makes get(0) throw instead of building a task.
        obj = obj.get("result").getAsJsonObject().get("data").getAsJsonArray().get(0).getAsJsonObject();

        JsonObject subObj;
        // Attachments sit beside fields rather than inside it, so they must be read before obj is
        // switched to the fields object.
        JsonObject attachmentsObj = obj.get("attachments").getAsJsonObject();
        JsonObject subscribersObj = attachmentsObj.get("subscribers").getAsJsonObject();

        id = obj.get("id").getAsInt();
        type = obj.get("type").getAsString();
        phid = obj.get("phid").getAsString();

        // From here on, obj is the fields object, and every lookup below is relative to it.
        obj = obj.get("fields").getAsJsonObject();

        name = obj.get("name").getAsString();
        descriptionRaw = obj.get("description").getAsJsonObject().get("raw").getAsString();

        authorPHID = obj.get("authorPHID").getAsString();
        // JSON nulls for ownerPHID/closerPHID leave the fields null.
        if (!obj.get("ownerPHID").isJsonNull()) {
            ownerPHID = obj.get("ownerPHID").getAsString();
        } if (!obj.get("closerPHID").isJsonNull()) {
            closerPHID = obj.get("closerPHID").getAsString();
        }

        subObj = obj.get("status").getAsJsonObject();
        statusValue = subObj.get("value").getAsString();
        statusName = subObj.get("name").getAsString();
        // A null status color leaves both statusColorRaw and statusColor null.
        if (!subObj.get("color").isJsonNull()) {
            statusColorRaw = subObj.get("color").getAsString();
            statusColor = toColor(statusColorRaw);
        }

        subObj = obj.get("priority").getAsJsonObject();
        priorityValue = subObj.get("value").getAsInt();
        priorityName = subObj.get("name").getAsString();
        priorityColorRaw = subObj.get("color").getAsString();
        priorityColor = toColor(priorityColorRaw);

        if (!obj.get("points").isJsonNull()) {
            points = obj.get("points").getAsString();
        }

        subtype = obj.get("subtype").getAsString();

        if (!obj.get("spacePHID").isJsonNull()) {
            spacePHID = obj.get("spacePHID").getAsString();
        }

        if (!obj.get("dateClosed").isJsonNull()) {
            dateClosed = obj.get("dateClosed").getAsInt();
        }
        dateCreated = obj.get("dateCreated").getAsInt();
        dateModified = obj.get("dateModified").getAsInt();

        subObj = obj.get("policy").getAsJsonObject();
        policyView = subObj.get("view").getAsString();
        policyEdit = subObj.get("edit").getAsString();
        policyInteract = subObj.get("interact").getAsString();

        subscriberCount = subscribersObj.get("subscriberCount").getAsInt();
        viewerIsSubscribed = subscribersObj.get("viewerIsSubscribed").getAsBoolean();
        // The PHID list is skipped when the count is zero, so subscribers keeps its empty initial
        // list.
        if (subscriberCount != 0) {
            subscribersObj.get("subscriberPHIDs").getAsJsonArray().forEach(el -> subscriberPHIDs.add(el.getAsString()));
            // Replaces the initial list with Users in the same order as subscriberPHIDs.
            subscribers = subscriberPHIDs.stream().map(User::fromPHID).collect(Collectors.toList());
        }
    }

    public static Task fromId(final int id) {
        // For example, an id of 42 adds "constraints[ids][0]=42" to the shared parameters.
        return new Task(Web.postAndGetAsJson(url, param + "constraints[ids][0]=" + id));
    }

    public static Task fromPHID(final String phid) {
        // The PHID is appended exactly as given, with no encoding applied here.
        return new Task(Web.postAndGetAsJson(url, param + "constraints[phids][0]=" + phid));
    }

}
