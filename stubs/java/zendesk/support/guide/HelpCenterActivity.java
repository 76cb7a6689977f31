/*
 * A small stand-in for the Zendesk Support SDK's zendesk.support.guide.HelpCenterActivity, written from this app's
 * calls; not Zendesk's code. Lists the titles of the given categories' articles (Support's help-centre provider);
 * a tap opens the article in ViewArticleActivity. Register it in the app's manifest.
 */
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

import zendesk.support.Article;
import zendesk.support.Support;

public class HelpCenterActivity extends Activity {
    private static final String EXTRA_CATEGORY_IDS = "category_ids";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Article> articles = new ArrayList<>();
        ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) ->
                ViewArticleActivity.builder(articles.get(position)).show(this));
        setContentView(list);

        for (long categoryId : getIntent().getLongArrayExtra(EXTRA_CATEGORY_IDS)) {
            Support.INSTANCE.provider().helpCenterProvider().getArticles(categoryId, new ZendeskCallback<List<Article>>() {
                @Override
                public void onSuccess(List<Article> result) {
                    for (Article article : result) {
                        articles.add(article);
                        titles.add(article.getTitle());
                    }
                }

                @Override
                public void onError(ErrorResponse error) {
                    Toast.makeText(HelpCenterActivity.this, error.getReason(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static class Builder {
        private long[] categoryIds = new long[0];

        /** This stand-in has no contact-us button, so it is never shown. */
        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        /** This stand-in has no conversations menu, so it is never shown. */
        public Builder withShowConversationsMenuButton(boolean show) {
            return this;
        }

        public Builder withArticlesForCategoryIds(long... categoryIds) {
            this.categoryIds = categoryIds;
            return this;
        }

        /**
         * articleConfigs are the settings of the article screen opened from the list; this stand-in's article screen
         * has none to set (no contact-us button), so each article opens the same way.
         */
        public void show(Context context, ViewArticleActivity.Builder... articleConfigs) {
            context.startActivity(new Intent(context, HelpCenterActivity.class).putExtra(EXTRA_CATEGORY_IDS, categoryIds));
        }
    }
}
