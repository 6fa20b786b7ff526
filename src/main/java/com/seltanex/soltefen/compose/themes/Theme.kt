package com.seltanex.soltefen.compose.themes

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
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
import androidx.core.view.WindowInsetsControllerCompat

// 亮色主题颜色方案
val LightColorScheme = lightColorScheme(
    primary = ThemeColors.palette01,
    onPrimary = ThemeColors.palette02,
    primaryContainer = ThemeColors.palette03,
    onPrimaryContainer = ThemeColors.palette04,
    inversePrimary = ThemeColors.palette26,
    secondary = ThemeColors.palette05,
    onSecondary = ThemeColors.palette06,
    secondaryContainer = ThemeColors.palette07,
    onSecondaryContainer = ThemeColors.palette08,
    tertiary = ThemeColors.palette09,
    onTertiary = ThemeColors.palette10,
    tertiaryContainer = ThemeColors.palette11,
    onTertiaryContainer = ThemeColors.palette12,
    error = ThemeColors.palette17,
    onError = ThemeColors.palette18,
    errorContainer = ThemeColors.palette19,
    onErrorContainer = ThemeColors.palette20,
    background = ThemeColors.palette21,
    onBackground = ThemeColors.paletteAccent,
    surface = ThemeColors.palette28,
    onSurface = ThemeColors.palette25,
    surfaceVariant = ThemeColors.palette24,
    onSurfaceVariant = ThemeColors.palette13,
    outline = ThemeColors.palette15,
    outlineVariant = ThemeColors.palette14,
    inverseSurface = ThemeColors.palette16,
    inverseOnSurface = ThemeColors.palette23,
    surfaceTint = ThemeColors.palette29,
    scrim = ThemeColors.palette30
)

// 暗色主题颜色方案
val DarkColorScheme = darkColorScheme(
    primary = ThemeColors.palette31,
    onPrimary = ThemeColors.palette32,
    primaryContainer = ThemeColors.palette33,
    onPrimaryContainer = ThemeColors.palette34,
    inversePrimary = ThemeColors.palette56,
    secondary = ThemeColors.palette35,
    onSecondary = ThemeColors.palette36,
    secondaryContainer = ThemeColors.palette37,
    onSecondaryContainer = ThemeColors.palette38,
    tertiary = ThemeColors.palette39,
    onTertiary = ThemeColors.palette40,
    tertiaryContainer = ThemeColors.palette41,
    onTertiaryContainer = ThemeColors.palette42,
    error = ThemeColors.palette47,
    onError = ThemeColors.palette48,
    errorContainer = ThemeColors.palette49,
    onErrorContainer = ThemeColors.palette50,
    background = ThemeColors.palette51,
    onBackground = ThemeColors.palette52,
    surface = ThemeColors.palette58,
    onSurface = ThemeColors.palette55,
    surfaceVariant = ThemeColors.palette54,
    onSurfaceVariant = ThemeColors.palette43,
    outline = ThemeColors.palette45,
    outlineVariant = ThemeColors.palette44,
    inverseSurface = ThemeColors.palette46,
    inverseOnSurface = ThemeColors.palette53,
    surfaceTint = ThemeColors.palette59,
    scrim = ThemeColors.palette60
)

/**
 * Readers with no AppTheme above them get a state that starts as true and is not the one AppTheme
 * provides.
 */
val LocalDarkMode = compositionLocalOf { createDarkModeState() }

fun createDarkModeState() = mutableStateOf(true)

/**
 * The color scheme stays light whatever darkMode holds. darkMode only drives the system bar icons
 * and whoever reads LocalDarkMode.
 */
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
                    // Content draws on palette28 with palette25 as its default content color,
                    // taken from the light scheme's surface pair.
                    Surface(
                        content = content
                    )
                }
            }
        )
    }
}

@Composable
fun SystemAppearance(isDark: Boolean) {
    val activity = LocalActivity.current
    // Keyed on isDark, so the bars are reapplied only when the value changes, after composition
    // rather than during it.
    LaunchedEffect(isDark) {
        // With no hosting activity, such as in a preview, nothing is changed.
        activity?.window?.let { window ->
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // A true value makes status bar icons dark so they read on light content. AppTheme
            // passes the negation of darkMode, so a non-dark mode gets dark icons.
            insetsController.isAppearanceLightStatusBars = isDark
            insetsController.isAppearanceLightNavigationBars = isDark
        }
    }
}

// 始终返回固定的亮色方案
fun getLightColorScheme(): ColorScheme {
    // Both AppTheme and any other caller get the same light scheme, never DarkColorScheme.
    return LightColorScheme
}
