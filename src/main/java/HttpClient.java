import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts one string per send call on its own thread; response holds the reply or "~" on any
 * failure.
 */
public class HttpClient implements Runnable
{
	private String pendingText = new String();
	private HttpConnection connection = null;
	private java.io.DataOutputStream outputStream = null;
	private java.io.DataInputStream inputStream = null;
	Thread worker;
	String requestBody;
    String response = null;

	public HttpClient()
	{

    }

	/**
	 * Sends a string to the server on a background thread and stores the response.
	 * @param str string to send
	 */
	public final void send(String str)
	{
        requestBody = str;
        response = null; // null until this request answers, so no earlier reply shows meanwhile
		// Each call starts a new thread and overwrites requestBody and worker, so overlapping
		// sends share one set of fields.
		worker=new Thread(this);
		worker.start();
	}

	public final boolean isFinished()
	{
		// run clears worker when the request has answered or failed.
		return worker == null;
	}


   public void run() {
        request();
        worker = null;
   }

	void request(){

		try {

			// The address can be overridden with the score.server property (e.g. a local stub server);
			// the host header is fixed.
			String url = System.getProperty("score.server");
			connection = (HttpConnection)Connector.open(url != null ? url : "http://10.0.0.172/kartrider2");
			connection.setRequestProperty("X-Online-Host", "www.game-server.example");
            connection.setRequestMethod(HttpConnection.POST);
			
			outputStream = connection.openDataOutputStream();
			
			outputStream.writeUTF(requestBody);
            
            inputStream = new java.io.DataInputStream(connection.openInputStream());
            
            // The reply is read as a single writeUTF-style string, matching how the request is
            // written.
            if(inputStream != null)
                response = inputStream.readUTF();

		} catch (Exception ex) {
            response = "~";
		} finally {
            closeStreams();
        }
	}

	void closeStreams() {

        try {

            // Both streams are closed before the connection itself.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
