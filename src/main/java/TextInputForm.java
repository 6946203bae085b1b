import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Text input form with OK and cancel commands.
 */
class TextInputForm extends Form implements CommandListener {

	public Display display = null;
	public GameScreen gameScreen = null;

	public TextField textField = null;		//text input field

	public int result = -1; 				//command result code
	public String inputText = null;			//entered text

	private String prompt = null;			//input area prompt

	/**
	 * Both commands use priority 0; the labels are the Chinese text for cancel and OK.
	 */
	static final Command cancelCommand = new Command("取消",Command.CANCEL, 0);
	static final Command okCommand = new Command("确定",Command.OK, 0);


	/**
	 * Builds the form with a prompt, initial text and maximum length.
	 * A constraints value of 1 selects phone number input, anything else free text.
	 */
	TextInputForm(Display display,GameScreen gameScreen,
				  String prompt, String initial,
				  int maxLength, int constraints) {




		super(prompt);
		this.prompt=prompt;
		this.display=display;
		this.gameScreen = gameScreen;

		if ( constraints==1){
			// PHONENUMBER, not NUMERIC: NUMERIC holds an integer value, and MicroEmulator refuses
			// digits beyond an int, such as an 11-digit phone number. The initial text must fit
			// the constraint or the field constructor throws.
			textField = new TextField("",initial, maxLength, TextField.PHONENUMBER);
		}else{
			textField = new TextField("",initial, maxLength, TextField.ANY);
		}
		// Repeats the size already passed to the constructor.
		textField.setMaxSize(maxLength);
		append(textField);
		addCommand(cancelCommand);
		addCommand(okCommand);

		this.setCommandListener(this);

	}


	/**
	 * Respond to a command issued on this form.
	 * @param c A Command object identifying the command.
	 * @param d The Displayable on which this event has occurred.
	 */
	public void commandAction(Command c, Displayable d) {
		switch(c.getCommandType()) {
		case Command.BACK:
			break;
		case Command.CANCEL:
			// Cancel sets result 3 and leaves inputText unchanged, so earlier text may remain.
			this.result = 3;
			break;
		case Command.EXIT:
			break;
		case Command.HELP:
			break;
		case Command.ITEM:
			break;
		case Command.OK:
				this.inputText = textField.getString();
				// Leading and trailing spaces are removed before storing; result 4 marks OK.
				this.inputText = this.inputText.trim();
				this.result = 4;
				break;
		case Command.SCREEN:
			break;
		case Command.STOP:
			break;
		}
	}


}
