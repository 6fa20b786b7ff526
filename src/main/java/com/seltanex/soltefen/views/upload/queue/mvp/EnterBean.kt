/*
 * Holds a member id, a list of BabyAIRecommend faces and a from string.
 */
package com.seltanex.soltefen.views.upload.queue.mvp

import com.seltanex.soltefen.repository.db.models.BabyAIRecommend

class EnterBean(  val memberId: String,  val faces: List<BabyAIRecommend>,
                  val from: String,)
