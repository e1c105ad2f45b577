package com.dalrelor.bluebox.CloudBox;

/**
 * One entry of the server's scenario list (GET api/v1/scenarios), read by Gson: {"id": …, "name": …}.
 * The id goes into the socket URL's scenario parameter; the name is shown in the picker.
 */
public class CloudBoxScenario {
    private String id;
    private String name;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
