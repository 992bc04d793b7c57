/*
 * Builds light and dark Material 3 colour schemes from the brand palette and applies one of them,
 * together with the shared Typography, to the content passed to MyApplicationTheme.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The primary container puts orange text on the pale orange tint.
 */
private val LightColorScheme = lightColorScheme(
    primary = OrangePrimary,
    onPrimary = Color.White,
    primaryContainer = OrangeLight,
    onPrimaryContainer = OrangePrimary,

    secondary = BrandTextMuted,
    onSecondary = BrandWhite,

    background = BrandLightGrey,
    onBackground = BrandTextDark,

    surface = BrandWhite,
    onSurface = BrandTextDark,
    surfaceVariant = BrandLightGrey,
    onSurfaceVariant = BrandTextMuted,

    error = Color(0xFFBA1A1A),
    onError = Color.White,

    outline = BrandBorderGrey
)

/**
 * Keeps the light scheme's orange primary, but moves the pale orange tint to onPrimaryContainer
 * and uses dark greys for containers and surfaces.
 */
private val DarkColorScheme = darkColorScheme(
    primary = OrangePrimary,
    onPrimary = Color.White,
    primaryContainer = BrandDarkGrey,
    onPrimaryContainer = OrangeLight,

    secondary = BrandTextMutedDark,
    onSecondary = BrandPureBlack,

    background = BrandPureBlack,
    onBackground = BrandTextLight,

    surface = BrandDarkGrey,
    onSurface = BrandTextLight,
    surfaceVariant = BrandDarkGrey,
    onSurfaceVariant = BrandTextMutedDark,

    error = Color(0xFFFFB4AB), // Pale orange/red for error in dark mode
    onError = Color(0xFF690005),

    outline = BrandDarkBorder
)

@Composable
fun MyApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The scheme follows the system dark-mode setting by default, because darkTheme defaults to
    // isSystemInDarkTheme(); a caller can pass darkTheme to force either scheme.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
