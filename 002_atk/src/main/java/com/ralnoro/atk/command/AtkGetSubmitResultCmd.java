package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkListOutput;
import com.ralnoro.atk.model.AtkSubmitResults;
import com.ralnoro.atk.model.AtkTable;
import com.ralnoro.text.Message;

import java.util.MissingResourceException;

/**
 * Retrieves a single result, selected by its result label, from the submit
 * results.  Lists and tables are supported.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkData:
 *                      AtkDataKey.RESULTS - AtkSubmitResults
 *
 * Output:
 *
 *     Source data, with:
 *                       AtkDataKey.LABEL - the result's label,
 *                       AtkDataKey.TEXT  - the output of an AtkListOutput, or
 *                       AtkDataKey.TABLE - the AtkTable
 * </pre>
 *<p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkGetSubmitResultCmd"&gt;
 *     &lt;commandClass&gt;com.ralnoro.atk.command.AtkGetSubmitResultCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 *
 * <b>Messages</b>
 * <ul>
 * <li>AtkGetSubmitResultCmd.unsupportedResultType.ex.fmt.txt</li>
 * </ul>
 */
public class AtkGetSubmitResultCmd extends AtkDataCmd
{
    // Serialization
    private String                _resultLabel;
    /**
     * Transient: it is read from the source data in each init, while _resultLabel is configured
     * and kept.
     */
    private transient AtkSubmitResults _submitResults;

    /**
     * Constructor
     */
    public AtkGetSubmitResultCmd()
    {
        setDescription( "AtkGetSubmitResultCmd" );
    }

    /**
     * Clone this object.
     *
     * @return A clone of this object.
     * @throws java.lang.CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkGetSubmitResultCmd clone = (AtkGetSubmitResultCmd) super.clone();

        // Strings are immutable, so sharing the label with the clone is enough.
        clone._resultLabel = _resultLabel;

        return clone;
    }

    /**
     * Initializes the command.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        // Check input event
        if( _data==null )
        {
            Object[] args   = { _data };
            String   msg    = AtkRB.formatString( "CmdSourceEx", args );
            throw new AtkCommandException( msg );
        }

        Object obj = _data.getValue( AtkDataKey.RESULTS );
        // The null test is redundant with instanceof but makes the rejected cases plain.
        if( obj==null || !(obj instanceof AtkSubmitResults) )
        {
            Object[] args = { _data, AtkDataKey.RESULTS };
            String   msg  = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        _submitResults = (AtkSubmitResults)obj;
    }

    /**
     * Runs the command.
     */
    public void run()
    {
        try
        {
            AtkData results  = _data==null?
                                   new AtkDataObject() : (AtkData)_data.clone();

            // A label with no result gives null here, which reaches the else branch and its
            // getClass call; the catch then sets FAILED.
            Object sres = _submitResults.getResult( _resultLabel );

            if( sres instanceof AtkListOutput )
            {
                AtkListOutput listOut = (AtkListOutput)sres;

                results.setValue( AtkDataKey.LABEL, listOut.getLabel() );
                results.setValue( AtkDataKey.TEXT,  listOut.getOutput() );
            }
            else if( sres instanceof AtkTable )
            {
                // Tables have no label accessor here, so their toString is used as the label.
                results.setValue( AtkDataKey.LABEL, sres.toString() );
                results.setValue( AtkDataKey.TABLE, sres );
            }
            else
            {
              String msg = null;
              try {
                msg = Message.format( RB.getResources(), "AtkGetSubmitResultCmd.unsupportedResultType.ex.fmt.txt", sres.getClass().getName() );
              }
              catch( MissingResourceException e) {
                msg = "";
              }
                // Unsupported types end FAILED with no results set.
                setStatus( FAILED, msg);
                return;
            }

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    /**
     * Returns the result label.
     *
     * @return The label of the result to retrieve.
     * @see #setResultLabel
     */
    public String getResultLabel()
    {
        return _resultLabel;
    }

    /**
     * Sets the label of the result to retrieve from the submit results.
     *
     * @param resultLabel The label of the result to retrieve.
     * @see #getResultLabel
     */
    public void setResultLabel( String resultLabel )
    {
        _resultLabel = resultLabel;
    }
}
