// Stand-in for ksoap2, which no registry serves: a small SOAP 1.1 client over HttpURLConnection.
package org.ksoap2.serialization;

import java.io.IOException;

/** The envelope around one call and its answer. */
public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    public final int version;
    public SoapObject bodyOut;
    public Object response;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject request) {
        this.bodyOut = request;
    }

    /** The text of the answer's first value. */
    public Object getResponse() throws IOException {
        if (response == null) throw new IOException("no SOAP response");
        return response;
    }
}
