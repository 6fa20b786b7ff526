/*
 * Defines a Ktor module that installs routing serving one fixed JPEG from the app cache directory
 * at GET /casting_test.
 */
@file:JvmName("ServerKt")

package com.seltanex.soltefen.views.vipplus.server

import com.seltanex.soltefen.app.SolteFenApplication
import io.ktor.server.application.Application
import io.ktor.server.response.respondFile
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.routing

/**
 * Ktor entry point that registers the casting routes in the application's routing.
 */
fun Application.module() {
    routing { castingRoutes() }
}

fun Routing.castingRoutes() {
    get("/casting_test") {
        call.respondFile(
            SolteFenApplication.getInstance2().cacheDir.resolve("ic_casting_for_test.jpeg")
        )
    }
}
