/*
 * Keeps the latest manufacturer reported by BoxDetails and maps it to limits: 750 from getAwLimit
 * for AW and 1000 from getCtlLimit for CTL, ignoring case, and 0 otherwise.
 */
package com.dalrelor.bluebox.objects;

import com.dalrelor.smartscan.Objects.BoxDetails;

public class ManufacturerInfo {
    private String manufacturer;

    public ManufacturerInfo(){
        manufacturer = "";
    }

    public boolean isAw(){
        return manufacturer.equalsIgnoreCase("AW");
    }

    /**
     * A null details or null manufacturer leaves the previous value, which starts empty.
     */
    public void updateFrom(BoxDetails details){
        if(details==null){
            return;
        }
        String detailManufacturer = details.getManufacturer();
        if(detailManufacturer==null){
            return;
        }
        manufacturer = detailManufacturer;
    }

    public int getAwLimit(){
        if(manufacturer.isEmpty()){
            return 0;
        }
        if(manufacturer.equalsIgnoreCase("AW")){
            return 750;
        }
        return 0;
    }

    public int getCtlLimit(){
        if(manufacturer.isEmpty()){
            return 0;
        }
        if(manufacturer.equalsIgnoreCase("CTL")) {
            return 1000;
        }
        return 0;
    }
}
