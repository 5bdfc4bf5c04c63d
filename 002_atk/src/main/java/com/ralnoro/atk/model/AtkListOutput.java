package com.ralnoro.atk.model;

public class AtkListOutput {

    private String _label;
    
    // This is the listing output ....
    private String _output;

    // BEAN IMPLEMENTATIONS //

    /**
     * Return this listing's label as its display name.
     * @return this listing's label as its display name.
     */
    public String toString () {
        // With no label set, falls back to Object's class@hash form.
        return _label != null ? _label : super.toString();
    }

    public final String getLabel () {
        return _label;
    }

    public final void setLabel (String label) {
        _label = label;
    }

    public String getOutput () {
        return _output;
    }

    public void setOutput (String output) {
        _output = output;
    }

    /**
     * Set the output to be an array of lines.
     */
    public void setOutput (String[] output) {
        if(output==null)
            _output = null;
        else {
            StringBuffer buf = new StringBuffer();
            for(int i=0;i<output.length;i++) {
                buf.append(output[i]);
                // Each line gets a trailing newline, so {"a","b"} becomes "a\nb\n" and an empty
                // array becomes "".
                buf.append("\n");
            }

            _output = buf.toString();
        }
    }
}
