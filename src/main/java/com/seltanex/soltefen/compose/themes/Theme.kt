/*
 * Builds light and dark Material 3 color schemes from ThemeColors palette entries and wraps app
 * content in a themed, ripple-free Surface. AppTheme seeds a dark-mode MutableState from the
 * system setting on first composition and exposes it through LocalDarkMode, so descendants can
 * read or change it. SystemAppearance reads that state and, after composition, sets whether the
 * window's status and navigation bars use their light appearance. The MaterialTheme colors come
 * only from getLightColorScheme, so darkMode affects the system bars but not the scheme passed to
 * MaterialTheme.
 */
package com.seltanex.soltefen.compose.themes

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

// 亮色主题颜色方案 (private: a public getter would clash with getLightColorScheme() on the JVM)
private val LightColorScheme = lightColorScheme(
    primary = Color(ThemeColors.palette01.toULong()),
    onPrimary = Color(ThemeColors.palette02.toULong()),
    primaryContainer = Color(ThemeColors.palette03.toULong()),
    onPrimaryContainer = Color(ThemeColors.palette04.toULong()),
    inversePrimary = Color(ThemeColors.palette26.toULong()),
    secondary = Color(ThemeColors.palette05.toULong()),
    onSecondary = Color(ThemeColors.palette06.toULong()),
    secondaryContainer = Color(ThemeColors.palette07.toULong()),
    onSecondaryContainer = Color(ThemeColors.palette08.toULong()),
    tertiary = Color(ThemeColors.palette09.toULong()),
    onTertiary = Color(ThemeColors.palette10.toULong()),
    tertiaryContainer = Color(ThemeColors.palette11.toULong()),
    onTertiaryContainer = Color(ThemeColors.palette12.toULong()),
    error = Color(ThemeColors.palette17.toULong()),
    onError = Color(ThemeColors.palette18.toULong()),
    errorContainer = Color(ThemeColors.palette19.toULong()),
    onErrorContainer = Color(ThemeColors.palette20.toULong()),
    background = Color(ThemeColors.palette21.toULong()),
    onBackground = Color(ThemeColors.palette22.toULong()),
    surface = Color(ThemeColors.palette28.toULong()),
    onSurface = Color(ThemeColors.palette25.toULong()),
    surfaceVariant = Color(ThemeColors.palette24.toULong()),
    onSurfaceVariant = Color(ThemeColors.palette13.toULong()),
    outline = Color(ThemeColors.palette15.toULong()),
    outlineVariant = Color(ThemeColors.palette14.toULong()),
    inverseSurface = Color(ThemeColors.palette16.toULong()),
    inverseOnSurface = Color(ThemeColors.palette23.toULong()),
    surfaceTint = Color(ThemeColors.palette29.toULong()),
    scrim = Color(ThemeColors.palette30.toULong())
)

// 暗色主题颜色方案
val DarkColorScheme = darkColorScheme(
    primary = Color(ThemeColors.palette31.toULong()),
    onPrimary = Color(ThemeColors.palette32.toULong()),
    primaryContainer = Color(ThemeColors.palette33.toULong()),
    onPrimaryContainer = Color(ThemeColors.palette34.toULong()),
    inversePrimary = Color(ThemeColors.palette56.toULong()),
    secondary = Color(ThemeColors.palette35.toULong()),
    onSecondary = Color(ThemeColors.palette36.toULong()),
    secondaryContainer = Color(ThemeColors.palette37.toULong()),
    onSecondaryContainer = Color(ThemeColors.palette38.toULong()),
    tertiary = Color(ThemeColors.palette39.toULong()),
    onTertiary = Color(ThemeColors.palette40.toULong()),
    tertiaryContainer = Color(ThemeColors.palette41.toULong()),
    onTertiaryContainer = Color(ThemeColors.palette42.toULong()),
    error = Color(ThemeColors.palette47.toULong()),
    onError = Color(ThemeColors.palette48.toULong()),
    errorContainer = Color(ThemeColors.palette49.toULong()),
    onErrorContainer = Color(ThemeColors.palette50.toULong()),
    background = Color(ThemeColors.palette51.toULong()),
    onBackground = Color(ThemeColors.palette52.toULong()),
    surface = Color(ThemeColors.palette58.toULong()),
    onSurface = Color(ThemeColors.palette55.toULong()),
    surfaceVariant = Color(ThemeColors.palette54.toULong()),
    onSurfaceVariant = Color(ThemeColors.palette43.toULong()),
    outline = Color(ThemeColors.palette45.toULong()),
    outlineVariant = Color(ThemeColors.palette44.toULong()),
    inverseSurface = Color(ThemeColors.palette46.toULong()),
    inverseOnSurface = Color(ThemeColors.palette53.toULong()),
    surfaceTint = Color(ThemeColors.palette59.toULong()),
    scrim = Color(ThemeColors.palette60.toULong())
)

/**
 * Inside AppTheme, readers get the MutableState that AppTheme provides. Outside any provider, the
 * factory supplies a state that starts at true. Writing to .value recomposes the readers of that
 * value.
 */
val LocalDarkMode = compositionLocalOf { createDarkModeState() }

/**
 * Each call makes a new, independent state holder. Nothing here shares it, so two calls never see
 * each other's changes.
 */
fun createDarkModeState() = mutableStateOf(true)

/**
 * The opt-in is for LocalRippleConfiguration, used below to turn off ripples.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // 检测系统主题
    val systemInDarkTheme = isSystemInDarkTheme()
    
    // 初始化主题状态
    val darkMode = remember { mutableStateOf(systemInDarkTheme) }
    
    // 提供主题状态
    androidx.compose.runtime.CompositionLocalProvider(
        LocalDarkMode provides darkMode
    ) {
        // 设置系统栏外观
        SystemAppearance(!darkMode.value)
        
        // 应用 Material3 主题
        MaterialTheme(
            colorScheme = getLightColorScheme(),  // 始终使用固定的亮色方案
            content = {
                CompositionLocalProvider(
                    LocalRippleConfiguration provides null
                ) {
                    // Surface takes its default color from the scheme's surface (palette28) and
                    // its content color from onSurface (palette25), so content gets a base
                    // background and text color.
                    Surface(
                        content = content
                    )
                }
            }
        )
    }
}

/**
 * The argument is true when the bars should use their light appearance. AppTheme passes
 * !darkMode.value, so dark mode false gives true.
 */
@Composable
fun SystemAppearance(isDark: Boolean) {
    // This is null when the composition is not hosted in an Activity, for example in a preview.
    // The null-safe call below then skips all window changes.
    val activity = LocalActivity.current
    // Keyed on isDark, the block runs after the first composition and again only when the value
    // flips. Recompositions with the same value do not touch the window again.
    LaunchedEffect(isDark) {
        // WindowInsetsControllerCompat applies these flags across API levels on the window's decor
        // view.
        activity?.window?.let { window ->
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // true requests a light status bar, whose icons are drawn dark. For example, darkMode
            // false gives isDark true, so the bar gets dark icons.
            insetsController.isAppearanceLightStatusBars = isDark
            // The navigation bar follows the same flag, so both bars always switch together.
            insetsController.isAppearanceLightNavigationBars = isDark
        }
    }
}

// 始终返回固定的亮色方案
fun getLightColorScheme(): ColorScheme {
    // The same private scheme instance is returned whatever the dark-mode state is.
    return LightColorScheme
}
