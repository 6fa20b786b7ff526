package com.seltanex.soltefen.widgets

import android.content.Intent
import android.widget.RemoteViewsService
import app.dialog.MomentsWidgetFactory

/**
 * Serves the album widget's stack view: each widget's adapter intent (carrying its appWidgetId)
 * gets its own [MomentsWidgetFactory], which loads that widget's baby moments.
 */
class THAlbumWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        MomentsWidgetFactory(applicationContext, intent)
}
