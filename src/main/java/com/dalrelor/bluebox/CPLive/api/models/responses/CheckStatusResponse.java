/*
 * Models the server's inspection status reply: completion and non-conformance flags, criteria, a
 * JCI value and a list of observations, each carrying its own photos. getPhotos flattens the
 * photos of all observations into one array, and each InspectionPhoto builds its full address from
 * a server URL that the caller passes in. The toString methods nest, so the status text lists each
 * observation and, under it, each of its photos.
 */
package com.dalrelor.bluebox.CPLive.api.models.responses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckStatusResponse implements Serializable {

	private static final long serialVersionUID = 6304012849622249720L;
	public boolean InspectionComplete;
	public boolean NonConformance;
	public String Criteria;
	public int JCI;
	public Observation[] Observations;
	
	/**
	 * Keeps observation order and the photo order within each observation; a null Observations
	 * array or null Photos adds nothing, so the result is empty rather than null, e.g. two
	 * observations with 2 and 0 photos give an array of 2.
	 */
	public InspectionPhoto[] getPhotos(){
		
		List<InspectionPhoto> photos = new ArrayList<>();
		
		if(Observations != null){
		
		for(Observation o : Observations){
			if (o.Photos != null) {
				Collections.addAll(photos, o.Photos);
			}
		}
		
		}
		
		InspectionPhoto[] array = new InspectionPhoto[photos.size()];
		array = photos.toArray(array);
		
		return array;
	}


	public static class InspectionPhoto implements Serializable{
		
		private static final long serialVersionUID = -6117952860983553919L;
		public int Type;
		
		public String Url;
        // When set, Url is relative and gets prefixed with the server address
        public transient boolean shouldResolveServer = true;
		/**
		 * Because the flag is transient, Java deserialisation leaves it false, so a photo restored
		 * that way returns Url unchanged; a newly built photo with server S and Url /a.jpg returns
		 * S/a.jpg.
		 */
		public String getUrl(String serverUrl){
           if (shouldResolveServer)
               return serverUrl + Url;
            return Url;
		}

		
		public String toString() {
			return "Type: " + String.valueOf(Type) + "'\n Url: " + Url;
		}
	}

	public static class Observation implements Serializable{
		
		private static final long serialVersionUID = 8612024664103096039L;
		public String Observation;
		public String Translated;
		public InspectionPhoto[] Photos;
		
		/**
		 * Each photo goes on its own line after the translation, so the nested status text indents
		 * photos under their observation.
		 */
		public String toString() {
			String text = "Observation: " + Observation + "\n";
			text += " Translated: " + Translated;
			if (Photos != null) {
				for (InspectionPhoto photo : Photos) {
					text += "\n - " + photo.toString();
				}
			}
			return text;

		}
	}
	
	public String toString() {
		String text = "";
		text += "InspectionComplete: " + String.valueOf(InspectionComplete);
		text += "\nNonConformant: " + String.valueOf(NonConformance);
		text += "\nCriteria: " + Criteria;
		text += "\nJCI: " + String.valueOf(JCI);
		text += "\nObservations: ";
		if (Observations != null) {
			for(Observation observation : Observations) {
				text += "\n - " + observation.toString();
			}
		}
		return text;

	}
	
}
