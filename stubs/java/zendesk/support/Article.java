/*
 * A small stand-in for the Zendesk Support SDK's zendesk.support.Article, written from this app's calls; not Zendesk's
 * code. Gson fills it from the helpdesk's article JSON (see Support).
 */
package zendesk.support;

public class Article {
    private Long id;
    private String title;
    /** HTML. */
    private String body;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
