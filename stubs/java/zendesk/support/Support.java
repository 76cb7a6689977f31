/*
 * A small stand-in for the Zendesk Support SDK's zendesk.support.Support, written from this app's calls; not Zendesk's
 * code. Help-centre articles are read over HTTP from the helpdesk server whose base URL Zendesk.INSTANCE.init was given
 * (<web> below), with headers Client-Identifier (the client id) and, once set, Accept-Language (the locale override):
 *   GET <web>/api/v2/help_center/articles/<id>.json
 *       -> {"article": {"id": 115003178013, "title": "...", "body": "<p>HTML</p>"}}
 *   GET <web>/api/v2/help_center/categories/<id>/articles.json
 *       -> {"articles": [{"id": ..., "title": "...", "body": "..."}, ...]}
 * A status other than 2xx, or no connection, calls onError. Callbacks run on the main thread.
 */
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private Zendesk zendesk;
    private Locale helpCenterLocale;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public void setHelpCenterLocaleOverride(Locale locale) {
        this.helpCenterLocale = locale;
    }

    /** Null until init, as in the SDK. */
    public ProviderStore provider() {
        return zendesk == null ? null : new ProviderStore();
    }

    public class ProviderStore {
        public HelpCenterProvider helpCenterProvider() {
            return new HelpCenterProvider();
        }
    }

    public class HelpCenterProvider {
        public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
            get("articles/" + articleId + ".json", "article", Article.class, callback);
        }

        /** The articles of one category (HelpCenterActivity's list). */
        public void getArticles(Long categoryId, ZendeskCallback<List<Article>> callback) {
            get("categories/" + categoryId + "/articles.json", "articles",
                    new TypeToken<List<Article>>() {}.getType(), callback);
        }
    }

    /** Runs the request on OkHttp's threads and reads the JSON member `key` of the answer as `type`. */
    private <T> void get(String path, String key, Type type, ZendeskCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request.Builder request = new Request.Builder()
                .url(zendesk.getZendeskUrl().replaceAll("/+$", "") + "/api/v2/help_center/" + path)
                .header("Client-Identifier", zendesk.getOauthClientId());
        if (helpCenterLocale != null) {
            request.header("Accept-Language", helpCenterLocale.toLanguageTag());
        }
        HTTP.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new ErrorResponse(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        main.post(() -> callback.onError(new ErrorResponse("HTTP " + r.code())));
                        return;
                    }
                    T result = GSON.fromJson(JsonParser.parseString(r.body().string()).getAsJsonObject().get(key), type);
                    main.post(() -> callback.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> callback.onError(new ErrorResponse(e.toString())));
                }
            }
        });
    }
}
