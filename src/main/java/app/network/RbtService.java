/*
 * Holds the RBT and quiz state shared across the app in one lazily created instance, and sends the
 * requests that fill or change it. Each request method reads the stored mobile number, access
 * token and token type, builds a URL from a Constants template, and enqueues the call wrapped in a
 * TaggedDispatcher with a callback chosen by kind. Instance methods pass this service to their
 * callbacks, which write player, nextQuestion, lastResult or pendingReports back into it; static
 * methods only report to the listener. Every method except loadSubscriptions calls showLoading
 * before sending.
 */
package app.network;

import common.QuizQuestion;

import quiz.QuizPlayer;

import http.MediaType;
import okhttp3.MultipartBody;
import http.RequestBody;
import http.RequestBodyFactory;

import com.brilerix.internet.Constants;

import app.model.ObservableModel;

import app.core.TaggedDispatcher;

import app.api.ApiRepository;

import app.api2.ApiResponseHandler;

import app.channel.EventCode;

import app.services.BaseViewModel;
import app.services.EventCallback;
import app.services.SettingsCallback;

import app.helpers.EnumConverters;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class RbtService extends ObservableModel {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	public static RbtService sharedInstance = null;

	/**
	 * Set false at the start of each loadSubscriptions call.
	 */
	public boolean subscriptionsLoaded = true;
	public ArrayList subscriptions;
	public ArrayList inboxTones;
	public ArrayList presentTones;
	public ArrayList services;
	/**
	 * Player, next question and last result are written by the quiz callbacks, not by this class.
	 */
	public QuizPlayer player;
	public QuizQuestion nextQuestion;
	public ArrayList pendingReports;
	/**
	 * Its data is read as a list in loadSubscriptions to decide whether available services still
	 * need fetching.
	 */
	public final ApiResponseHandler cache = new ApiResponseHandler(9, false);
	public String lastResult;

	public RbtService() {
		super(2, false);
	}

	public static RbtService getInstance() {
		if (RbtService.sharedInstance == null) {
			RbtService.sharedInstance = new RbtService();
		}

		return RbtService.sharedInstance;
	}

	public final void loadSubscriptions(BaseViewModel listener) {
		this.subscriptionsLoaded = false;

		// Subscriptions, inbox tones and present tones are requested on every load.
		ArrayList includes = new ArrayList<>();
		includes.add("rbt-subscriptions");
		includes.add("rbt-inbox-tones");
		includes.add("rbt-present-tones");

		ArrayList locations = (ArrayList) this.cache.data;

		// Available services are requested only when none are cached, so with a null or empty
		// cache the query gains a fourth entry.
		if (locations == null || locations.size() <= 0) {
			includes.add("rbt-available-services");
		}

		ApiRepository.getDefault();
		QuizResponseCallback callback = new QuizResponseCallback(this, listener, 2);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		// Builds the "?include=a,b,c" query
		StringBuilder builder = new StringBuilder();
		// The first entry is prefixed with "?include=" and later ones with commas, e.g. three
		// entries give "?include=rbt-subscriptions,rbt-inbox-tones,rbt-present-tones".
		int size = includes.size();

		for (int index = 0; index < size; index++) {
			builder.append(index != 0 ? "," : "?include=");
			builder.append((String) includes.get(index));
		}

		// The template takes the number and an empty path suffix; sendPresentTone fills the same
		// template with "/subscription-service".
		String url = String.format(Constants.getInstance().Fbdef6330(), msisdn, "");

		// The header value is the token type and the access token joined by a space, and the reply
		// goes to a QuizResponseCallback of the load kind.
		ApiRepository.getClient(30000, 0, false)
				.get(url + builder, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}

	public final void submitQuizAnswer(BaseViewModel listener, String payload) {
		listener.showLoading();

		ApiRepository.getDefault();
		QuizResponseCallback callback = new QuizResponseCallback(this, listener, 0);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		String url = String.format(Constants.getInstance().F604668e1(), msisdn);
		// The answer payload is sent as given; its JSON is not checked here.
		RequestBody body = RequestBodyFactory.create(MediaType.get("application/json"), payload);

		ApiRepository.getClient(30000, 0, false)
				.post(url, body, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}

	public final void submitReport(BaseViewModel listener, String payload) {
		listener.showLoading();

		ApiRepository.getCached();
		// Kind 1 clears pendingReports on success.
		QuizResponseCallback callback = new QuizResponseCallback(this, listener, 1);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		RequestBody body = RequestBodyFactory.create(MediaType.parse("application/json"), payload);
		String url = String.format(Constants.getInstance().F7506ff10(), msisdn);

		ApiRepository.getClient(30000, 0, false)
				.post(url, body, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}

	public static void sendInboxTone(String token, String msisdn, EventCode message, BaseViewModel listener) {
		listener.showLoading();

		ApiRepository.getDefault();
		// Kind 1 has the reply checked on a StatusCheckTask thread, which reports message on
		// status 200.
		RequestCallback callback = new RequestCallback(listener, message, 1);

		ApiRepository.sendResourceRequest(
				msisdn,
				"/subscription-service",
				token,
				"rbt-inbox-tone",
				callback
		);
	}

	public static void sendPresentTone(String tone, String caller, String receiver, String callbackId, boolean accepted, EventCode message, BaseViewModel listener) {
		listener.showLoading();

		ApiRepository.getDefault();
		RequestCallback callback = new RequestCallback(listener, message, 2);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		try {
			JSONObject attributes = new JSONObject();
			attributes.put("from-phoneNumber", caller);
			attributes.put("to-phoneNumber", receiver);

			// A callbackId marks a reply to an earlier offer: affirmed and audition-key are added
			// and the type becomes "rbt-present-tone-affirm"; without one, a plain
			// "rbt-present-tone" is sent.
			if (callbackId != null) {
				attributes.put("affirmed", accepted);
				attributes.put("audition-key", callbackId);
			}

			JSONObject data = new JSONObject();
			data.put("id", tone);
			data.put("attributes", attributes);
			data.put("type", callbackId == null ? "rbt-present-tone" : "rbt-present-tone-affirm");

			JSONObject root = new JSONObject();
			root.put("data", data);

			RequestBody body = RequestBodyFactory.create(MediaType.get("application/json; charset=utf-8"), root.toString());
			String url = String.format(Constants.getInstance().Fbdef6330(), msisdn, "/subscription-service");

			ApiRepository.getClient(30000, 0, false)
					.post(url, body, tokenType + " " + accessToken)
					.enqueue(new TaggedDispatcher(9, callback));
		} catch (Exception e) {
			// A failure while building the body is reported through the same callback, so the
			// listener still gets an error event; a JSON error lands on error_unknown.
			callback.onError(e);
		}
	}

	public static void sendJson(BaseViewModel listener, String payload) {
		listener.showLoading();

		ApiRepository.getDefault();
		EventCallback callback = new EventCallback(listener, 1);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		RequestBody body = RequestBodyFactory.create(MediaType.get("application/json"), payload);
		String url = String.format(Constants.getInstance().F7406ff09(), msisdn);

		ApiRepository.getClient(30000, 0, false)
				.post(url, body, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}

	public static void sendMessageWithFile(String payload, String recipient, File file, BaseViewModel listener) {
		listener.showLoading();

		ApiRepository.getCached();
		EventCallback callback = new EventCallback(listener, 2);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		// The recipient fills the first slot of the template and the stored number fills the
		// second.
		String url = String.format(Constants.getInstance().F020440f6(), recipient, msisdn);
		RequestBody text = RequestBodyFactory.create(MediaType.get("text/plain"), payload);
		String[] mediaTypes = {"application/pdf", "image/*", "*/*"};

		MultipartBody.Part filePart;

		// With no file, only the text part is sent, because filePart stays null.
		if (file != null) {
			RequestBody fileBody = RequestBodyFactory.create(MediaType.get("*/*"), file);

			if (file.getName().endsWith(".pdf")) {
				fileBody = RequestBodyFactory.create(MediaType.get(mediaTypes[0]), file);
			} else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")
					|| file.getName().endsWith(".png")) {
				fileBody = RequestBodyFactory.create(MediaType.get(mediaTypes[1]), file);
			}

			filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		} else {
			filePart = null;
		}

		ApiRepository.getClient(30000, 0, false)
				.postMultipart(url, text, filePart, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}

	public static void sendFileWithText(String payload, File file, BaseViewModel listener) {
		listener.showLoading();

		ApiRepository.getCached();
		// Same upload shape as sendMessageWithFile, but the URL takes only the stored number and
		// the reply goes to a SettingsCallback.
		SettingsCallback callback = new SettingsCallback(listener, 1);

		String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
		String accessToken = (String) EnumConverters.getStoredValue("access_token");
		String tokenType = (String) EnumConverters.getStoredValue("token_type");

		String url = String.format(Constants.getInstance().F0692317F(), msisdn);
		RequestBody text = RequestBodyFactory.create(MediaType.get("text/plain"), payload);
		String[] mediaTypes = {"application/pdf", "image/*", "*/*"};

		MultipartBody.Part filePart;

		if (file != null) {
			RequestBody fileBody = RequestBodyFactory.create(MediaType.get("*/*"), file);

			if (file.getName().endsWith(".pdf")) {
				fileBody = RequestBodyFactory.create(MediaType.get(mediaTypes[0]), file);
			} else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")
					|| file.getName().endsWith(".png")) {
				fileBody = RequestBodyFactory.create(MediaType.get(mediaTypes[1]), file);
			}

			filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		} else {
			filePart = null;
		}

		ApiRepository.getClient(30000, 0, false)
				.postMultipart(url, text, filePart, tokenType + " " + accessToken)
				.enqueue(new TaggedDispatcher(9, callback));
	}
}
