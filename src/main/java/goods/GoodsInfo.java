package goods;

/**
 * A product found by its QR code (clmis S_G_000021): what the H5 scan hands back to the page and
 * what ScanGoodsDialog shows when the scanned product is not the one the page asked for.
 */
public class GoodsInfo {
    private String productId;
    private String name;
    private String message;
    private String messageSuffix;
    private String image;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageSuffix() {
        return messageSuffix;
    }

    public String getImage() {
        return image;
    }
}
