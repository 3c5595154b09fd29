/*
 * Decodes one QR string three ways and prints the results: a lenient decode for the main fields, a
 * restrict-mode decode that only reports valid or the error code, and the raw tag map. Running it
 * with no argument ends in ArrayIndexOutOfBoundsException.
 */
import kh.gov.nbc.bakong_khqr.exception.KHQRException;
import kh.gov.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.gov.nbc.bakong_khqr.presenter.MerchantPresentedDecodeMode;

/**
 * Decodes the QR string given as the first argument, leniently, in restrict mode, and as a map.
 */
public class Decode {
    public static void main(String[] args) throws KHQRException {
        MerchantPresentedDecodeMode decoder = new MerchantPresentedDecodeMode();
        KHQRDecodeData data = decoder.decode(args[0], false);
        System.out.println("account ID:    " + data.getBakongAccountID());
        System.out.println("merchant name: " + data.getMerchantName());
        System.out.println("merchant city: " + data.getMerchantCity());
        System.out.println("currency:      " + data.getTransactionCurrency());
        System.out.println("amount:        " + data.getTransactionAmount());
        try {
            // The returned data is ignored; only whether this call throws matters here.
            decoder.decode(args[0], true);
            System.out.println("restrict mode: valid");
        } catch (KHQRException e) {
            System.out.println("restrict mode: error " + e.getErrorCode() + ": " + e.getMessage());
        }
        System.out.println("map:           " + decoder.decodeNonKHQR(args[0]));
    }
}
