/*
 * Reports a usage event to a counter service. It packs account details, the event type and a
 * session id into JSON, Base64-encodes the JSON and sends it as the j query parameter of a GET.
 * Account id and name come from InfobaseProperties, defaulting to "0" and "Default Account". The
 * outcome is only logged, never returned.
 */
package com.sollevex.mashup.handler;

import com.google.gson.JsonObject;
import com.sollevex.mashup.properties.InfobaseProperties;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LiblynxTracking {
	
	private static final Logger logger = LogManager.getLogger(LiblynxTracking.class);

	/**
	 * Package-private. Returns quietly if the built address is malformed, and throws IOException
	 * from opening the connection or reading its status.
	 */
	void sendTracking(String type, String sessionID) throws IOException{
		
		String apikeyString = "0";
		    String accountName = "Default Account";
			if (!(InfobaseProperties.getInfoBaseAPIKey() == null)) {
				apikeyString = InfobaseProperties.getInfoBaseAPIKey();
			}
			
			if (!(InfobaseProperties.getInfoBaseAccountName() == null)) {
				accountName = InfobaseProperties.getInfoBaseAccountName();
			}
			
		// The parsed value is not used afterwards: a non-numeric key throws NumberFormatException
		// before anything is sent, while the string form goes into aid.
		Integer apikey = Integer.parseInt(apikeyString);
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pid", "YOUR_LIBLYNX_PID");
		jsonObject.addProperty("rid", "1001");
		jsonObject.addProperty("rname", "Films On Demand");
		jsonObject.addProperty("aid", apikeyString);
		jsonObject.addProperty("aname", accountName);
		jsonObject.addProperty("type", type);
		jsonObject.addProperty("sid", sessionID);
		String jsonString = jsonObject.toString();
		
		// the tracking payload is sent as Base64-encoded JSON in the j parameter
		byte[] encodedBytes = Base64.getEncoder().encode(jsonString.getBytes());
		// getBytes() uses the platform default charset, so how non-ASCII account names are encoded
		// depends on it.
		String jsonB64 = new String(encodedBytes);

		// URL-encoding is needed because Base64 output can contain +, / and =, which have other
		// meanings in a query string.
		String trackingURL = InfobaseProperties.getSafeProperty(InfobaseProperties.LIBLYNX_COUNTER_URL) + "?j="+URLEncoder.encode(jsonB64, StandardCharsets.UTF_8);
		
				
		URL url = null;
		try {
			url = new URL(trackingURL);
		} catch (MalformedURLException ex) {
			logger.error("Search Tracking Not Send Successfully ",ex.getMessage());
			return;
		}
		
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("GET");

		// getResponseCode sends the request and waits for the reply. The body is never read; only
		// the status picks the log message.
		int responseCode = con.getResponseCode();
		con.disconnect();
		if(responseCode == 200){
			logger.info("Search Tracking Send Successfully ");
		}
		else
		{
			logger.info("Search Tracking Not Send Successfully ");
		}
		
	}

}
