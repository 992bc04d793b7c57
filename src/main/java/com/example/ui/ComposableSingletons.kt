/*
 * Keeps fixed button and field content for the extra screens as composable lambdas stored in
 * object vals, so each lambda is built once and the same instance is passed to every slot that
 * uses it. Lambdas with a RowScope receiver can only be called inside a row scope, such as a
 * Material button's content slot, while the plain ones fit slots that take no scope.
 */
package com.example.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.BrandTextMuted

/**
 * Holds the composable lambdas used by the extra screens.
 */
object ComposableSingletons {

    /**
     * The nested object only groups the lambdas, and all its vals are initialized together the
     * first time any of them is read.
     */
    object ExtraScreensKt {

        /**
         * Has no scope receiver, so it fits a plain slot, and its content description gives screen
         * readers a label for the icon.
         */
        internal val closeIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = BrandTextMuted
            )
        }

        internal val boldCloseText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Close",
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * The icon, the 4 dp gap and the 11 sp label sit side by side in the caller's row, a
         * smaller variant of copyCodeContent.
         */
        internal val copyContent: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = "Copy",
                modifier = Modifier.size(12.dp)
            )
            Spacer(
                modifier = Modifier.width(4.dp)
            )
            Text(
                text = "Copy",
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * The icon has a null content description because the text beside it already names the
         * action, so it is announced only once.
         */
        internal val shareViaWhatsAppContent: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            Text(
                text = "Share via WhatsApp",
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * Uses the same layout as the share content, but with the default colors.
         */
        internal val copyCodeContent: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            Text(
                text = "Copy Code",
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * Uses a fixed color literal instead of BrandTextMuted, so theme changes to that token do
         * not reach this text.
         */
        internal val mutedCloseText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Close",
                color = Color(0xFF757575)
            )
        }

        /**
         * Only the wording marks the comment as optional; whether input is required is decided
         * where this label is used.
         */
        internal val reviewCommentLabel: @Composable () -> Unit = {
            Text(
                text = "Anything we could improve? (Optional)",
                fontSize = 12.sp
            )
        }

        internal val reviewCommentPlaceholder: @Composable () -> Unit = {
            Text(
                text = "e.g. Timely feedback, quicker runs..."
            )
        }

        /**
         * Skip and submit share a 13 sp size, and only submit is white and bold.
         */
        internal val skipText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Skip",
                fontSize = 13.sp
            )
        }

        internal val submitText: @Composable RowScope.() -> Unit = {
            Text(
                text = "Submit",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
