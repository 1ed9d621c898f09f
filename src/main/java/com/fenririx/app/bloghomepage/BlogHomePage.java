package com.fenririx.app.bloghomepage;

import com.example.mevoblogs.MevoBlogHomePage;

/**
 * Home tab of the blog tabs: all blogs.
 */
public class BlogHomePage extends MevoBlogHomePage {
}
