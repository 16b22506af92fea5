package app.anim.content;

import java.util.List;

/**
 * One piece of an animation's content. setContents hands it the contents drawn before and after
 * it in its group.
 */
public interface HomeViewUtils {
    void setContents(List contentsBefore, List contentsAfter);
}
