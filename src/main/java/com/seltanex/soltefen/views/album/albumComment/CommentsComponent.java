/*
 * Declares the activity-scoped Dagger component that injects CommentsActivity from CommentsModule,
 * with AppComponent as a required dependency.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(modules = CommentsModule.class, dependencies = AppComponent.class)
public interface CommentsComponent {
    CommentsActivity inject(CommentsActivity activity);
}
