/*
 * A small stand-in for the Zendesk Support SDK's zendesk.support.guide.ViewArticleActivity, written from this app's
 * calls; not Zendesk's code. Shows an article's title and its HTML body as text. Register it in the app's manifest.
 */
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import zendesk.support.Article;

public class ViewArticleActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_BODY = "body";

    /** Used by the app only as the settings (config()) of articles opened from HelpCenterActivity. */
    public static Builder builder(long articleId) {
        return new Builder(null, null);
    }

    public static Builder builder(Article article) {
        return new Builder(article.getTitle(), article.getBody());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView body = new TextView(this);
        body.setText(Html.fromHtml(getIntent().getStringExtra(EXTRA_BODY), Html.FROM_HTML_MODE_LEGACY));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        column.addView(title);
        column.addView(body);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    public static class Builder {
        private final String title;
        private final String body;

        Builder(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** This stand-in has no contact-us button, so it is never shown. */
        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        public Builder config() {
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, ViewArticleActivity.class)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_BODY, body));
        }
    }
}
