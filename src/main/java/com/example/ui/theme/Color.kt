package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB; the leading FF keeps every color fully opaque.
 */
val SafetyOrange = Color(0xFFFF5F15)
val BrandPureBlack = Color(0xFF0F0F0F)
val BrandWhite = Color(0xFFFFFFFF)
val BrandLightGrey = Color(0xFFFAFAFA)
val BrandBorderGrey = Color(0xFFECEFF1)
val BrandTextDark = Color(0xFF1A1A1A)
val BrandTextMuted = Color(0xFF6B6B6B)

// Aliases of the brand orange and its light tint
val BrandOrange = SafetyOrange
/**
 * Both names hold SafetyOrange's value, so changing SafetyOrange recolors every alias.
 */
val OrangePrimary = BrandOrange
val BrandOrangeLight = Color(0xFFFFF0E5)
val OrangeLight = BrandOrangeLight

// Additional neutral colors for dark mode capability
val BrandDarkGrey = Color(0xFF1C1C1E)
val BrandDarkBorder = Color(0xFF2C2C2E)
val BrandTextLight = Color(0xFFF5F5F7)
val BrandTextMutedDark = Color(0xFF9E9E9E)
