/*
 * Bundles small, unrelated callbacks in one class: an HTTP authenticator that maps error bodies to
 * ErrorResult codes and refreshes the access token, tab indicator geometry for a TabLayout, a
 * blocking GET helper, profile installer diagnostics logging, date and zone queries, a
 * single-thread executor factory, component list rewriting and local-versus-remote version
 * selection. An instance holds only its kind number, which queryFrom uses to pick its behaviour.
 */
package app.shape;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;

import app.api.ApiRepository;
import app.valsaza.ui.FlexyTask;
import app.channel.EventCode;
import app.ui.helpers.BaseActivity;
import app.util.AppUtils;
import app.util.VersionPolicy;
import app.util.VersionSource;
import resource.KeyDigestUpdater;
import concurrent.ExecutorHolder;
import dates.CalendarDate;
import filters.TextCheck;
import http.AuthHandler;
import http.HeaderList;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseBody;
import inject.Factory;
import media.ByteBufferSource;
import media.MediaInitializer;
import payment.errors.ErrorResult;
import pools.Resetter;
import profile.DiagnosticsListener;
import registry.TraceRegistration;
import requests.RequestBuilder;
import tabs.TabItemView;
import temporal.DateField;
import temporal.DateQuery;
import temporal.DateSource;
import timing.TimeConverter;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import versions.VersionChoice;
import zones.Zone;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;


import org.json.JSONObject;

public class AppHelper implements AuthHandler, TimeConverter, Resetter, MediaInitializer, TextCheck, DateQuery, VersionPolicy, Factory, DiagnosticsListener, KeyDigestUpdater
{
	public static AppHelper fallbackInstance = null;
	public static AppHelper sharedInstance = null;
	public final int kind;
	
	public AppHelper(int kind)
	{
		this.kind = kind;
	}
	
	/**
	 * Returns the whole tab frame unless the indicator is set to content width and the tab is a
	 * TabItemView. In that case the rectangle is the content size, at least 24dp wide, centred in
	 * the tab. Example: a tab spanning x 100 to 300 and y 0 to 48, with content 40 by 20 at
	 * density 2, widens to 48 and yields 176, 14, 224, 34.
	 */
	public static RectF getTabBounds(TabLayout layout, View tabView)
	{
		// A missing tab yields an empty rectangle at the origin.
		if(tabView == null)
		{
			return new RectF();
		}
		if(!layout.isTabIndicatorFullWidth() && (tabView instanceof TabItemView))
		{
			TabItemView tabViewContentView = (TabItemView) tabView;
			int contentWidth = tabViewContentView.getContentWidth();
			int contentHeight = tabViewContentView.getContentHeight();
			int minHeight = (int) ViewUtils.dpToPx(tabViewContentView.getContext(), 24);
			if(contentWidth < minHeight)
			{
				contentWidth = minHeight;
			}
			int left = (tabViewContentView.getRight() + tabViewContentView.getLeft()) / 2;
			int w = contentWidth / 2;
			int start = left - w;
			int centerY = (tabViewContentView.getBottom() + tabViewContentView.getTop()) / 2;
			int h = contentHeight / 2;
			return new RectF(start, centerY - h, left + w, centerY + h);
		}
		return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
	}
	
	/**
	 * Every line, the last included, gets a trailing newline, so "a\nb" comes back as "a\nb\n". A
	 * read error stops the loop and returns what was read so far, and the stream is closed in
	 * every case.
	 */
	public static String readStream(BufferedInputStream bufferedInputStream)
	{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
		StringBuilder sb = new StringBuilder();
		try
		{
			while(true)
			{
				try
				{
					String readLine = bufferedReader.readLine();
					if(readLine != null)
					{
						sb.append(readLine).append('\n');
					}
					else
					{
						break;
					}
				}catch(IOException e)
				{
					e.printStackTrace();
					break;
				}
			}
		}finally
		{
			try
			{
				bufferedInputStream.close();
			}catch(IOException e3)
			{
				e3.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	public static String httpGet(String requestUrl)
	{
		try
		{
			// Any failure is logged and returns null.
			HttpURLConnection httpsURLConnection = (HttpURLConnection) new URL(Constants.getInstance().hostUrl(requestUrl)).openConnection();
			httpsURLConnection.setRequestMethod("GET");
			// readStream reads the whole response and also closes the input stream.
			return readStream(new BufferedInputStream(httpsURLConnection.getInputStream()));
		}catch(MalformedURLException e)
		{
			Log.e("http_handler", "MalformedURLException: " + e.getMessage());
		}catch(ProtocolException e2)
		{
			Log.e("http_handler", "ProtocolException: " + e2.getMessage());
		}catch(IOException e3)
		{
			Log.e("http_handler", "IOException: " + e3.getMessage());
		}catch(Exception e4)
		{
			Log.e("http_handler", "Exception: " + e4.getMessage());
		}
		return null;
	}
	
	@Override
	public long convert(long value)
	{
		return value;
	}
	
	@Override
	public void reset(Object event)
	{
		// The event must be a List; it is emptied in place.
		List clear = (List) event;
		clear.clear();
	}
	
	@Override
	public HttpRequest authenticate(HttpResponse chain) throws IOException
	{
			try
			{
				ResponseBody body;
				// A null body is parsed as an empty string, which org.json rejects; the resulting
				// JSONException is wrapped in an IOException by the catch below.
				JSONObject json = new JSONObject((body = chain.body) != null ? body.string() : "");
				if(json.has("fault") && json.get("fault") instanceof JSONObject)
				{
					json = json.getJSONObject("fault");
					// gateway code for an invalid or expired credential
					if(json.has("code") && json.getInt("code") == 900902) throw new ErrorResult(EventCode.error_unauthorized);
				}
				// An "error" object, like "fault" above, replaces the current JSON, so the status
				// checks read the nested values.
				if(json.has("error") && json.get("error") instanceof JSONObject) json = json.getJSONObject("error");
				if(json.has("status") && json.getInt("status") == 404) throw new ErrorResult(EventCode.error_not_exist);
				// 403 maps to the same error_not_exist code as 404.
				if(json.has("status") && json.getInt("status") == 403) throw new ErrorResult(EventCode.error_not_exist);
				if(json.has("status") && json.getInt("status") == 423) throw new ErrorResult(EventCode.error_not_allowed);
				if(json.has("status") && json.getInt("status") == 401) throw new ErrorResult(EventCode.error_illegibility);
				// a retry already happened once, do not loop
				if(chain.priorResponse != null) throw new ErrorResult(EventCode.error_unauthorized);
				// Locking makes concurrent failures refresh only once. The first caller finds its
				// header still holding the saved token and refreshes it; later callers find the
				// saved token already changed and reuse it.
				synchronized(this)
				{
					String oauth = chain.request.headers.get("Authorization");
					if(oauth != null)
					{
						String saved = (String) AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), "access_token");
						if(oauth.contains(saved))
						{
							saved = ApiRepository.getFallback().refreshAccessToken(AppDelegate.getInstance().getApplicationContext());
						}
						// The new header is the saved token type, one space, then the current
						// token.
						oauth = (String) AppUtils.getSavedPreference(AppDelegate.getInstance().getApplicationContext(), "token_type") + " " + saved;
					}
					RequestBuilder newBuilder = chain.request.newBuilder();
					// Without an Authorization header, the request is rebuilt unchanged.
					if(oauth != null)
					{
						((HeaderList) newBuilder.headers).removeAll("Authorization");
						((HeaderList) newBuilder.headers).add("Authorization", oauth);
					}
					return newBuilder.build();
				}
			}catch(Exception e)
			{
				throw new IOException(e);
			}
	}
	
	@Override
	public void onResultReceived(int diagnosticCode, Serializable data)
	{
		String errorString = "";
		// Maps installer result codes 1 to 8, 10 and 11 to names; 9 and any other unlisted code
		// leave the message empty. Codes 6 to 8 are logged as errors and need data to be a
		// Throwable for the cast.
		if(diagnosticCode == 1)
		{
			errorString = "RESULT_INSTALL_SUCCESS";
		}
		else if(diagnosticCode == 2)
		{
			errorString = "RESULT_ALREADY_INSTALLED";
		}
		else if(diagnosticCode == 3)
		{
			errorString = "RESULT_UNSUPPORTED_ART_VERSION";
		}
		else if(diagnosticCode == 4)
		{
			errorString = "RESULT_NOT_WRITABLE";
		}
		else if(diagnosticCode == 5)
		{
			errorString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
		}
		else if(diagnosticCode == 6)
		{
			errorString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
		}
		else if(diagnosticCode == 7)
		{
			errorString = "RESULT_IO_EXCEPTION";
		}
		else if(diagnosticCode != 8)
		{
			if(diagnosticCode == 10)
			{
				errorString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
			}
			else if(diagnosticCode == 11)
			{
				errorString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
			}
		}
		else
		{
			errorString = "RESULT_PARSE_EXCEPTION";
		}
		if(diagnosticCode == 6 || diagnosticCode == 7 || diagnosticCode == 8)
		{
			Log.e("ProfileInstaller", errorString, (Throwable) data);
		}
		else
		{
			Log.d("ProfileInstaller", errorString);
		}
	}
	
	@Override
	public Object queryFrom(DateSource temporalAccessor)
	{
		// Only kind 17 is treated differently: it asks the accessor for a Zone, passing this
		// object as the query. Any other kind returns the epoch-day date, or null when the
		// accessor lacks that field.
		switch(kind)
		{
			case 17:
				return (Zone) temporalAccessor.query(this);
			default:
				return temporalAccessor.isSupported(DateField.EPOCH_DAY) ? CalendarDate.ofEpochDay(temporalAccessor.getLong(DateField.EPOCH_DAY)) : null;
		}
	}
	
	@Override
	public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj)
	{
		ByteBuffer byteBuffer = (ByteBuffer) obj;
		// obj must be a ByteBuffer; it is wrapped as the retriever's data source.
		mediaMetadataRetriever.setDataSource(new ByteBufferSource(byteBuffer));
	}
	
	@Override
	public Object get()
	{
		// Each call creates a fresh single-thread executor, so separate calls never share a
		// thread.
		return new ExecutorHolder(1, Executors.newSingleThreadExecutor());
	}
	
	@Override
	public void onCompressedProfile()
	{
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	public boolean accepts(CharSequence charSequence)
	{
		return false;
	}

	@Override
	public void updateDigest(byte[] bytes, Object obj, MessageDigest digest)
	{

	}

	public List fixComponents(ComponentRegistrar componentRegistrar)
	{
		// Each registration with a name is rebuilt with the same name, interfaces, dependencies,
		// instantiation, type and events, but with a FlexyTask wrapping the original registration.
		// Unnamed ones pass through as they are, and the output keeps the input order.
		final List components = componentRegistrar.getComponents();
		final ArrayList arrayList = new ArrayList();
		final Iterator iterator = components.iterator();
		while(iterator.hasNext())
		{
			TraceRegistration next = (TraceRegistration) iterator.next();
			if(next.name != null)
			{
				FlexyTask flexyTask = new FlexyTask(7, next.name, next);
				final int type = next.type;
				final Set events = next.events;
				final Set interfaces = next.interfaces;
				final Set dependencies = next.dependencies;
				final int instantiation = next.instantiation;
				next = new TraceRegistration(next.name, interfaces, dependencies, instantiation, type, flexyTask, events);
			}
			arrayList.add(next);
		}
		return arrayList;
	}
	
	public void setIndicatorBounds(TabLayout layout, View startTitle, View endTitle, float t, Drawable indicator)
	{
		RectF startTitleBounds = getTabBounds(layout, startTitle);
		RectF endTitleBounds = getTabBounds(layout, endTitle);
		// Only the horizontal edges move: left and right are interpolated by t between the two
		// tabs' bounds, while top and bottom stay as they are. Example: lefts of 100 and 300 at t
		// 0.5 give 200; t 0 keeps the start tab and t 1 the end tab.
		indicator.setBounds(AnimationUtils.lerp((int) startTitleBounds.left, (int) endTitleBounds.left, t), indicator.getBounds().top, AnimationUtils.lerp((int) startTitleBounds.right, (int) endTitleBounds.right, t), indicator.getBounds().bottom);
	}
	
	@Override
	public VersionChoice selectVersion(BaseActivity activity, String key, VersionSource source)
	{
		VersionChoice version = new VersionChoice();
		version.remoteVersion = source.getRemoteVersion(activity, key);
		int local = source.getLocalVersion(activity, key, true);
		version.localVersion = local;
		// Selection is 0 when both versions are 0, 1 when the local version is at least the remote
		// one, and -1 otherwise. Example: remote 5 and local 3 give -1; remote 0 and local 2 give
		// 1.
		int selection = 1;
		if(version.remoteVersion != 0 || local != 0)
		{
			if(local >= version.remoteVersion)
				selection = 1;
			else
				selection = -1;
		}
		else
			selection = 0;
		version.selection = selection;
		return version;
	}
}
