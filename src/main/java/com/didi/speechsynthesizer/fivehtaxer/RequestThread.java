/*
 * Runs one text-to-speech POST on its own thread and reports the outcome to a Handler: message 2
 * carries the parsed AudioChunk, message 3 carries an error code in arg1 and the chunk index as
 * obj. setEntity must be called before the thread starts, because sendRequest executes the
 * HttpPost it builds. A response body is read either as plain JSON or as a multipart body whose
 * first part is JSON metadata and whose second part is audio bytes. sendRequest turns every
 * failure into a numeric code, and -1 (set through cancel()) suppresses all reporting.
 */
package com.didi.speechsynthesizer.fivehtaxer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestThread extends Thread {

	private Context context;
	private Bundle extras;
	private HttpPost httpPost;
	private boolean cancelled = false;
	/**
	 * Holds the most recent JSON text passed to parseJson, used only in log lines.
	 */
	private String responseText = "no response";

	private AudioChunk responseData;

	private Handler handler;

	/**
	 * Chunk index sent back with failure messages so the handler can drop it from its pending set.
	 */
	private Integer index;

	public RequestThread(Context ctx, Bundle params) {
		context = ctx;
		extras = params;
	}

	public String parseBoundary(Header contentTypeHeader) {
		// Used when no header element carries a boundary parameter; if several do, the last one
		// wins.
		String boundary = "--BD**TTS++LIB";
		HeaderElement[] elements = contentTypeHeader.getElements();
		if (null != elements) {
			for (HeaderElement ele : elements) {
				NameValuePair boundaryNV = ele.getParameterByName("boundary");
				if (null != boundaryNV) {
					boundary = boundaryNV.getValue();
				}
			}
		}
		SpeechLogger.logD("   boundary = " + boundary);
		return boundary;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public static interface Callback {
		void onFinish(int errorCode);
	}

	private Callback callback;

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setEntity(HttpEntity data) {
		// Each call builds a new POST to the fixed endpoint, replacing any earlier request and
		// entity.
		httpPost = new HttpPost("https://tts.example/tts");
		SpeechLogger.logD("https://tts.example/tts");
		httpPost.setEntity(data);
	}

	@Override
	public void run() {
		super.run();
		int errorCode = sendRequest();
		// -1: the request was cancelled
		if (errorCode != -1) {
			if (errorCode == 0) {
				SpeechLogger.logD("request success!");
				sendMessage(2, responseData);
			} else {
				SpeechLogger.logE("request failed!");
				// The index travels as obj so the receiver knows which pending chunk failed.
				sendMessage(3, errorCode,
						index);
			}
			if (callback != null) {
				callback.onFinish(errorCode);
			}
		}
	}

	private void sendMessage(int message, Object object) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(message, object));
		}
	}

	private void sendMessage(int message, int arg1, Object object) {
		if (handler != null) {
			// arg2 is always 0 here; only arg1 carries data.
			handler.sendMessage(handler.obtainMessage(message, arg1, 0, object));
		}
	}

	private int sendRequest() {

		// A cancel() that arrived before this point is cleared, so only a cancel during the
		// request counts.
		cancelled = false;
		// A fresh client per request; the finally block closes it on every return path.
		ProxyHttpClient client = new ProxyHttpClient(context,
				new NetworkChecker());
		int connectionTimeout = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;
		int soTimeOut = SpeechConstants.DEFAULT_SO_TIMEOUT;
		if (null != extras) {
		}
		try {
			HttpResponse response = client.execute(httpPost);
			StatusLine status = response.getStatusLine();
			if (status != null) {
				int statusCode = status.getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						Header contentType = entity.getContentType();
						if (null != contentType) {
							String value = contentType.getValue();
							// Only an exact "application/json" value takes this branch; any other
							// value, including one with extra parameters, is parsed as multipart.
							if (value.equals("application/json")) {
								String responseStr = EntityUtils.toString(
										entity, "utf-8");
								responseData = parseJson(responseStr);
								SpeechLogger
										.logD("get response with errorcode: "
												+ responseText);
							} else {
								byte[] bytes = EntityUtils.toByteArray(entity);
								String boundary = parseBoundary(contentType);
								responseData = parseMultipart(bytes, boundary);
								SpeechLogger.logD("get response with audio: "
										+ responseText);
							}
						} else {
							SpeechLogger.logE("getContentType null");
							// 3999, 3998 and 3997 mark a missing content type, entity and status
							// line respectively.
							return 3999;
						}
					} else {
						SpeechLogger.logE("getEntity null");
						return 3998;
					}
				} else {
					// Non-200 statuses are passed through as the error code, so a 500 reply yields
					// 500.
					return statusCode;
				}
			} else {
				SpeechLogger.logE("getStatusLine null");
				return 3997;
			}
			if (responseData != null) {
				// parseJson never sets data, so a JSON-only reply with err_no 0 ends here as 3500;
				// a JSON reply with a non-zero err_no succeeds and the server error travels inside
				// the chunk.
				if (responseData.errNo == 0 && responseData.data == null) {
					SpeechLogger
							.logE("get bad response, please check server response");
					return 3500;
				}
			} else {
				// A null chunk comes from parseMultipart when the first or second boundary marker
				// is not found.
				SpeechLogger.logE("get bad response: " + responseText);
				return 3500;
			}
			return 0;
		} catch (ConnectTimeoutException e1) {
			// Once cancelled, timeouts and I/O errors return -1 so run() reports nothing.
			if (cancelled) {
				return -1;
			}
			SpeechLogger.logE("ConnectTimeoutException");
			return 3002;
		} catch (SocketTimeoutException e2) {
			if (cancelled) {
				return -1;
			}
			SpeechLogger.logE("SocketTimeoutException");
			return 3003;
		} catch (IOException e) {
			if (cancelled) {
				return -1;
			}
			SpeechLogger.logE("IOException type: " + e.getClass());
			// The same IOException yields 3001 when the network is reported available and 3004
			// when it is not.
			if (NetworkChecker.checkNetwork(context)) {
				return 3001;
			}
			return 3004;
		} catch (JSONException e) {
			SpeechLogger.logE("get bad response, expect json, get: "
					+ responseText);
			return 3500;
		} catch (Exception e) {
			return 3001;
		} finally {
			client.close();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	private AudioChunk parseMultipart(byte[] responseByte, String boundary)
			throws JSONException, UnsupportedEncodingException {
		AudioChunk chunk;
		// Expected layout is marker, JSON, marker, audio, marker; for markers found at offsets 0,
		// 50 and 2000, the JSON spans from just after the first marker to offset 50, and the audio
		// from just after the second to 2000.
		byte[] separateMarker = ("--" + boundary).getBytes("utf-8");
		int firstSeparatorMarker;
		int secondSeparatorMarker;
		firstSeparatorMarker = ServerCommonUtility.indexOf(responseByte,
				separateMarker, 0);
		if (firstSeparatorMarker < 0) {
			SpeechLogger.logE("firstSeparatorMarker ＝ "
					+ firstSeparatorMarker);
			SpeechLogger.logE("responseData ＝ " + new String(responseByte));
			SpeechLogger.logE("boundary ＝ " + new String(boundary));
			return null;
		}
		secondSeparatorMarker = ServerCommonUtility.indexOf(responseByte,
				separateMarker, firstSeparatorMarker + separateMarker.length);
		if (secondSeparatorMarker < 0) {
			SpeechLogger.logE("secondSeparatorMarker ＝ "
					+ secondSeparatorMarker);
			SpeechLogger.logE("responseData ＝ " + new String(responseByte));
			SpeechLogger.logE("boundary ＝ " + new String(boundary));
			return null;
		}
		byte[] json = ServerCommonUtility.copyBytesOfRange(responseByte,
				firstSeparatorMarker + separateMarker.length,
				secondSeparatorMarker);
		chunk = parseJson(new String(json, "utf-8"));
		if (chunk != null) {
			int thirdSeparatorMarker = ServerCommonUtility.indexOf(
					responseByte, separateMarker, secondSeparatorMarker
							+ separateMarker.length);
			// Without a third marker the chunk keeps null data, which sendRequest rejects as 3500
			// when err_no is 0.
			if (thirdSeparatorMarker >= 0) {
				byte[] audio = ServerCommonUtility.copyBytesOfRange(
						responseByte,
						secondSeparatorMarker + separateMarker.length,
						thirdSeparatorMarker);
				chunk.data = audio;
			}

		}
		return chunk;
	}

	private AudioChunk parseJson(String json) throws JSONException {
		responseText = json;
		AudioChunk chunk = new AudioChunk();
		JSONObject jsonObj = new JSONObject(json);
		// An error reply records only err_no and err_msg; a success reply must contain sn and idx,
		// or getString/getInt throw JSONException, which sendRequest maps to 3500.
		if (Integer.valueOf(jsonObj.getString("err_no")) != 0) {
			chunk.errNo = jsonObj.getInt("err_no");
			chunk.errMsg = jsonObj.getString("err_msg");
		} else {
			chunk.errNo = jsonObj.getInt("err_no");
			chunk.sn = jsonObj.getString("sn");
			chunk.idx = jsonObj.getInt("idx");
			// A missing percent defaults to 0, which only triggers the warning below.
			chunk.percent = jsonObj.optInt("percent", 0);
			if (chunk.percent <= 0) {
				SpeechLogger.logW("server progress may be wrong: 0");
			}
		}
		return chunk;
	}
}
