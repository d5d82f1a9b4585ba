/*
 * Cuts one image into a grid of equal tiles, each built as its own Image that keeps the source's
 * transparency. The constructor splits the alpha bytes or the transparency mask into per-tile byte
 * arrays once and keeps an opaque copy of the source. getTile draws one cell of that copy into a
 * new image and attaches the matching tile's transparency. The opaque copy and every tile made are
 * registered with ImageRegistry.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import talvatra.Preconditions;

/**
 * Class to split one image into tiled parts with the same
 * transparent regions.
 */
public class TiledImage {
    private final Device device;
    private final Image sourceImage;
    private final int tileHeight;
    private final int tileWidth;
    private final ImageData imageData;
    /**
     * Indexed [tileRow][tileColumn], each cell a byte array of tileWidth*tileHeight values in row
     * order, or null when the source has no such data.
     */
    private final Object[][/*byte[]*/] alphaTiles;
    private final Object[][/*byte[]*/] maskTiles;

    public TiledImage(@NotNull Image image, final int aTileHeight, final int aTileWidth, int dumb) {
        this.device = image.getDevice();
        this.tileHeight = aTileHeight;
        this.tileWidth = aTileWidth;

        imageData = image.getImageData();

        alphaTiles = splitData(imageData.alphaData);
        // Mask data holds one bit a pixel in padded rows: it is split as one byte a pixel.
        maskTiles = splitData(imageData.maskData == null ? null : pixelsOf(imageData.getTransparencyMask()));

        // A second, opaque copy of the data is used for drawing; each tile's transparency then
        // comes only from the split arrays.
        ImageData imageDataWithoutTransparency = image.getImageData();
        imageDataWithoutTransparency.maskData = null;
        imageDataWithoutTransparency.transparentPixel = -1;
        imageDataWithoutTransparency.alphaData = null;
        imageDataWithoutTransparency.alpha = -1;

        sourceImage = new Image(image.getDevice(), imageDataWithoutTransparency);
        ImageRegistry.getInstance().register(sourceImage);
    }

    @NotNull
    public Image getTile(int tileRow, int tileColumn) {
        Image tileImage = new Image(device, tileWidth, tileHeight);

        GC gc = new GC(tileImage);
        // Row and column pick the source rectangle; with 16x16 tiles, row 1 column 2 reads from
        // x=32, y=16.
        gc.drawImage(sourceImage, tileWidth * tileColumn, tileHeight * tileRow, tileWidth, tileHeight, 0, 0, tileWidth, tileHeight);
        gc.dispose();

        ImageData currentImageData = tileImage.getImageData();
        tileImage.dispose();

        switch (imageData.getTransparencyType()) {
        case SWT.TRANSPARENCY_ALPHA:
            currentImageData.alphaData = (byte[])alphaTiles[tileRow][tileColumn];
            break;
        case SWT.TRANSPARENCY_MASK:
            // A 1-bit mask is rebuilt row by row from the tile's one-byte-a-pixel array, and its
            // own scanline padding is copied along with its bytes.
            ImageData mask = new ImageData(tileWidth, tileHeight, 1, new PaletteData(new RGB(0, 0, 0), new RGB(255, 255, 255)));
            for (int y = 0; y < tileHeight; y++)
                mask.setPixels(0, y, tileWidth, (byte[])maskTiles[tileRow][tileColumn], y * tileWidth);
            currentImageData.maskPad = mask.scanlinePad;
            currentImageData.maskData = mask.data;
            break;
        case SWT.TRANSPARENCY_PIXEL:
            // The tile has a palette of its own, so the transparent color is looked up in it.
            currentImageData.transparentPixel = currentImageData.palette.getPixel(imageData.palette.getRGB(imageData.transparentPixel));
        }

        Image result = new Image(device, currentImageData);

        ImageRegistry.getInstance().register(result);

        return result;
    }

    @NotNull
    private static byte[] pixelsOf(@NotNull ImageData mask) {
        // Unpacks the padded 1-bit mask rows into one byte a pixel, so the mask can be split like
        // alpha data.
        byte[] pixels = new byte[mask.width * mask.height];
        for (int y = 0; y < mask.height; y++)
            mask.getPixels(0, y, mask.width, pixels, y * mask.width);
        return pixels;
    }

    private Object[][] splitData(@Nullable byte[] alphaData) {
        return alphaData==null 
            ? null
            : splitIntoTiles(alphaData, imageData.width, imageData.height, tileWidth, tileHeight);
    }

    @NotNull
    private static Object[][] splitIntoTiles(@NotNull byte[] alphaData, final int sourceWidth, final int sourceHeight, final int tileWidth, final int tileHeight) {
        // The data must hold exactly one byte per source pixel; the grid has height/tileHeight
        // rows and width/tileWidth columns.
        Preconditions.checkEquals(alphaData.length, sourceWidth * sourceHeight);

        Object[][] result = new Object[sourceHeight / tileHeight][sourceWidth / tileWidth];

        for (int i = 0; i < alphaData.length; i++) {
            int x = i % sourceWidth;
            int y = i / sourceWidth;

            int tileX = x / tileWidth;
            int tileY = y / tileHeight;

            // Offset within the tile in row order. For example, with a source 64 wide and 16x16
            // tiles, i=1050 gives x=26, y=16, tile (1,1) and offset 10.
            int tileIndex = (y - tileY * tileHeight) * tileWidth + (x - tileX * tileWidth);

            // Tile arrays are allocated when their first pixel is reached.
            byte[] currentTile = (byte[])result[tileY][tileX];
            if (currentTile == null) {
                currentTile = new byte[tileWidth * tileHeight];
                result[tileY][tileX] = currentTile;
            }

            currentTile[tileIndex] = alphaData[i];
        }

        return result;
    }
}
