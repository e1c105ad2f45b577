/*
 * Shows a dialog that previews a set of images, each with an optional version carrying detection
 * boxes, plus a gallery of the images that have detections. newInstance packs the inputs into the
 * fragment arguments. onCreate unpacks them, decodes each image file, draws the highlight bitmaps
 * and fills lists kept in image order. onCreateDialog builds the views from those lists, so it
 * relies on onCreate having run first, as the DialogFragment lifecycle ensures. selectedIndex and
 * showOverlays pick the bitmap that refreshPreview shows, and button clicks go to an
 * AIResultsDialogListener.
 */
package com.dalrelor.bluebox.Fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrelor.bluebox.R
import com.dalrelor.bluebox.gallery.PhotoAdapter
import com.dalrelor.bluebox.helpers.BoxHighlightHelper
import com.dalrelor.bluebox.helpers.BoxHighlightHelper.TextOverlayCollection
import com.dalrelor.bluebox.helpers.ColorPalette
import com.dalrelor.bluebox.objects.DetectedCoordinates
import com.dalrelor.bluebox.objects.GalleryItem

class AIResultsDialogFragment : DialogFragment() {
    private lateinit var title: String
    private lateinit var message: String
    private lateinit var boxPaint: Paint
    private lateinit var labelPaint: Paint
    private lateinit var callback: AIResultsDialogListener
    private var showOverlays = false
    private lateinit var images: ArrayList<Pair<Int, String>>
    /**
     * originalBitmaps, overlayBitmaps and hasDetections each get one entry per image, in the order
     * of images, tagged with that image's Int key, so one position picks the same image in all
     * three.
     */
    private var originalBitmaps = ArrayList<Pair<Int, Bitmap>>()
    /**
     * An entry is null when the image had no overlay entry or an empty one; refreshPreview then
     * hides the preview.
     */
    private var overlayBitmaps = mutableListOf<Pair<Int, Bitmap?>>()
    private lateinit var overlays: TextOverlayCollection
    private var hasDetections = mutableListOf<Pair<Int, Boolean>>()
    private var showCancel = true
    /**
     * Position into the per-image lists above, set by gallery taps.
     */
    private var selectedIndex = 0
    private lateinit var imageView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var galleryItems: MutableList<GalleryItem>
    /**
     * Kept only when there are no arguments; with arguments but no "column-count", getInt yields 0
     * and the gallery becomes a single list.
     */
    private var columnCount = 3

    companion object {
        @JvmStatic
        fun newInstance(title: String,
                        message: String,
                        images: ArrayList<Pair<Int, String>>,
                        overlays: TextOverlayCollection,
                        showCancel: Boolean,
                        columns: Int,
                        callback: AIResultsDialogListener): AIResultsDialogFragment {
            val dialog = AIResultsDialogFragment()
            val args = Bundle()

            // These keys must match the ones read back in onCreate.
            args.putInt("column-count", columns)
            args.putString("title", title)
            args.putString("message", message)
            args.putBoolean("show_cancel", showCancel)
            args.putSerializable("images", images)
            args.putSerializable("overlays", overlays)

            dialog.arguments = args
            // The callback is not stored in the arguments, so a fragment rebuilt by the framework
            // lacks it and onCreate falls back to the activity.
            dialog.callback = callback
            return dialog
        }
    }

    private fun refreshPreview() {
        // With overlays on and no detections for the selected image, the entry is null and the
        // preview is hidden rather than showing the original.
        val bitmap = if (showOverlays) {
            overlayBitmaps[selectedIndex].second
        } else {
            originalBitmaps[selectedIndex].second
        }

        bitmap?.let {
            imageView.setImageBitmap(it)
        }
        imageView.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }

    private fun toggleOverlays() {
        this.showOverlays = !this.showOverlays
        refreshPreview()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        // Get the layout inflater
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_ai_results_dialog, null)
        val description = view.findViewById<TextView>(R.id.description)!!

        // Setup image preview
        imageView = view.findViewById(R.id.photo_view)!!

        // Configure gallery
        recyclerView = view.findViewById(R.id.photos_recyclerview)!!

         // With 0 or 1 columns a vertical list is used, otherwise a grid.
         val layoutManager = if (columnCount <= 1) {
            LinearLayoutManager(recyclerView.context)
        } else {
            object : GridLayoutManager(recyclerView.context, columnCount) {
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    // Forces each cell to the grid width divided by the span count, e.g. 900 px
                    // over 3 spans gives 300 px; returning true accepts every params object.
                    lp.width = getWidth() / getSpanCount()
                    return true
                }
            }
        }

        recyclerView.layoutManager = layoutManager
        val adapter = PhotoAdapter(
            galleryItems,
            { i: Int ->
                selectedIndex = i
                refreshPreview()
            }
        )

        recyclerView.adapter = adapter

        description.text = message

        // The neutral listener here is empty; its working handler is attached after show().
        builder
            .setTitle(title)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(this.getString(R.string.ok)) { _, _ ->
                this.callback.onPositiveClick()
            }
            .setNeutralButton(getString(R.string.close_dialog)) {_, _->
            }

        // The negative button dismisses the dialog and reports through onNeutralClick.
        if (showCancel) {        builder.setNegativeButton(getString(R.string.cancel)) { dia, _ ->
            dia?.dismiss()

            this.callback.onNeutralClick()
        }
        }
        // showOverlays starts false, so the dialog opens on the overlay version of item 0; this
        // needs at least one image.
        toggleOverlays()

        // Create the AlertDialog object and return it
        val dialog = builder.create()
        dialog.apply {
            // getButton returns the button only once the dialog is shown, so the listener is
            // replaced here; a listener set directly on the button bypasses AlertDialog's
            // dismiss-on-click, so the neutral button can toggle repeatedly while the dialog stays
            // open.
            show()
            // Get the neutral button and set the onClick listener
            val neutralButton = getButton(DialogInterface.BUTTON_NEUTRAL)
            neutralButton.setOnClickListener {
                // Toggle the overlays or non-overlays view
                toggleOverlays()
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        if (args != null) {
            columnCount = args.getInt("column-count")
            title = args.getString("title", "")
            message = args.getString("message", "")
            images = args.getSerializable("images") as ArrayList<Pair<Int, String>>
            overlays = args.getSerializable("overlays") as TextOverlayCollection
            showCancel = args.getBoolean("show_cancel", true)
        }

        val activity = requireActivity()

        // Thrown even when newInstance supplied a callback, so the hosting activity must always
        // implement the listener.
        if (activity !is AIResultsDialogListener) {
            throw ClassCastException("Calling Fragment must implement AIResultsDialogListener")
        }
        // A callback set by newInstance wins over the activity.
        if (!this::callback.isInitialized) callback = activity

        // Initialize drawing tools for bounding boxes
        boxPaint = Paint()
        boxPaint.style = Paint.Style.STROKE
        boxPaint.strokeWidth = resources.getInteger(R.integer.box_stroke_width).toFloat()

        labelPaint =  Paint()
        labelPaint.style = Paint.Style.FILL_AND_STROKE
        labelPaint.alpha = resources.getInteger(R.integer.box_text_alpha)
        labelPaint.isAntiAlias = true
        // Label stroke is half the box stroke; a width of 4 gives 2.
        labelPaint.strokeWidth = boxPaint.strokeWidth / 2
        labelPaint.textSize = resources.getDimension(R.dimen.box_text_size)
        // Filled below only for images that have detections.
        galleryItems = ArrayList()

        val text = this.overlays

        // decodeFile yields null for a file it cannot decode, and that null is stored as the
        // original bitmap.
        images.forEachIndexed { index, image ->
            val bitmap = BitmapFactory.decodeFile(image.second)

            originalBitmaps.add(Pair(image.first, bitmap))

            // The overlay map is looked up by the image's Int key, not by its position.
            if (text.get()[image.first] != null) {
                val items = text.get()[image.first] as ArrayList<DetectedCoordinates>
                val colors = ColorPalette.generatePalette(items.size, 125)
                var drawn: Bitmap? = null

                if (items.size > 0) {
                    drawn =  BoxHighlightHelper.drawHighlights(
                        bitmap,
                        items,
                        colors,
                        5,
                        boxPaint,
                        labelPaint,
                        resources.getInteger(R.integer.box_text_alpha),
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.colorAccent
                        ),
                    )
                }

                // overlayBitmaps and hasDetections get one row per image, in image order.
                hasDetections.add(Pair(image.first, items.size > 0))
                // drawn stays null for an empty detection list, so that image has no overlay
                // version.
                overlayBitmaps.add(Pair(image.first, drawn))
                if (items.size > 0) {
                    // Only images with detections reach the gallery, each keeping its position in
                    // images; with images A, B, C and detections on B and C only, the gallery
                    // holds two items with indexes 1 and 2.
                    galleryItems.add(GalleryItem(
                        index,
                        overlayBitmaps.last().second!!,
                        ""
                    ))
                }
            } else {
                // No overlay entry for this key counts the same as no detections.
                hasDetections.add(Pair(image.first, false))
                overlayBitmaps.add(Pair(image.first, null))
            }
        }
    }

    // Receives the dialog's button clicks; the hosting activity must implement it
    interface AIResultsDialogListener {
        /**
         * Called from the positive button.
         */
        fun onPositiveClick()
        /**
         * Called from the negative button, which exists only when showCancel is true.
         */
        fun onNeutralClick()
    }
}
