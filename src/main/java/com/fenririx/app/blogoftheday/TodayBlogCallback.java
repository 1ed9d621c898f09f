package com.fenririx.app.blogoftheday;

import com.fenririx.app.bean.incoming.Blogs;

/**
 * Told the blog of the day, or that there is none.
 */
public interface TodayBlogCallback {
    void SucessData(Blogs blogs);

    Void ErrorData();
}
